/*
 * Binds an editable list of medicine entries, each row holding a name, dosage and usage field plus
 * a count with up and down buttons, and forwards each user action or edit to an
 * OnItemClickListener with the row index. Three TextWatchers are shared by all rows, so the
 * adapter keeps in drugNamePosition, drugPricePosition and unitPosition the row each watcher
 * currently reports for. Touch and focus callbacks set those positions and attach or detach the
 * watchers, while convert detaches them before refilling the fields so that rebinding is not
 * reported as typing. setOnItemClickListener must be called before any row is clicked or edited.
 */
package com.fenlalia.doctor.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.doctor.R;
import com.fenlalia.doctor.entity.SendMedicineInfo;
import com.free.commonlibrary.utils.CommonAdapter;
import com.free.commonlibrary.utils.ViewHolder;

import java.util.List;

public class AddMedicineInfoAdapter extends CommonAdapter<SendMedicineInfo> implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener {
    private Context context;
    private List<SendMedicineInfo> mMedicineInfoData;
    private OnItemClickListener listener;
    /**
     * Row index the shared drugNameWatcher reports for; -1 means no row, and the watcher then
     * reports nothing. The next two fields do the same for the dosage and usage watchers.
     */
    int drugNamePosition = -1;
    int drugPricePosition = -1;
    int unitPosition = -1;
    /**
     * Per-row values keyed by row index, seeded in the constructor only for the rows present at
     * that time.
     */
    private SparseArray<Integer> drugNameArray;
    private SparseArray<String> drugPriceArray;
    private SparseArray<String> unitArray;
    private int selectPosition = -1;

    public AddMedicineInfoAdapter(Context context, List<SendMedicineInfo> data) {
        super(context, data, R.layout.item_add_medicine_info);
        this.context = context;
        this.mMedicineInfoData = data;
        drugNameArray = new SparseArray<>();
        drugPriceArray = new SparseArray<>();
        unitArray = new SparseArray<>();
        for (int i = 0; i < data.size(); i++) {
            drugNameArray.put(i, 0);
            drugPriceArray.put(i, "");
            unitArray.put(i, "片");
        }

    }

    /**
     * Stores the position and rebinds every row through notifyDataSetChanged.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * 把数据绑定到布局中
     */

    @Override
    public void convert(int position, ViewHolder holder, SendMedicineInfo item) {
        // The ids do not follow the field names: et_drug_dosage is the dosage field fed to
        // drugPriceWatcher, and et_drug_instructions is the usage field fed to unitWatcher.
        final EditText drugPriceEditText = holder.getView(R.id.et_drug_dosage);
        final EditText unitEditText = holder.getView(R.id.et_drug_instructions);
        final EditText drugNameEditText = holder.getView(R.id.et_drug_name);
        TextView medicineCountText = holder.getView(R.id.tv_medicine_count);
        LinearLayout countDownLayout = holder.getView(R.id.ll_del);
        LinearLayout countUpLayout = holder.getView(R.id.ll_add);
        LinearLayout drugDownLayout = holder.getView(R.id.ll_del_drug);
        TextView drugDownText = holder.getView(R.id.tv_del);

        TextView tvDrugName = holder.getView(R.id.tv_drug_name);
        ImageView ivDrug = holder.getView(R.id.iv_drug);
        // A non-empty medicine name hides the drug image and shows the name; an empty or null name
        // clears the text and shows the image instead.
        if (!TextUtils.isEmpty(item.getMedicine_name())) {
            tvDrugName.setText(item.getMedicine_name());
            ivDrug.setVisibility(View.GONE);
        } else {
            tvDrugName.setText("");
            ivDrug.setVisibility(View.VISIBLE);
        }


        // Watchers are detached while the fields are filled, so these setText calls report
        // nothing. A focused field then gets its watcher back for this row.
        drugPriceEditText.removeTextChangedListener(drugPriceWatcher);
        unitEditText.removeTextChangedListener(unitWatcher);
        drugNameEditText.removeTextChangedListener(drugNameWatcher);
        drugPriceEditText.setText(item.getDosage());
        unitEditText.setText(item.getMedical_use());
        drugNameEditText.setText(item.getMedicine_name());
        // The position is set before the watcher is reattached, so a focused dosage field rebound
        // at row 3 reports later typing as row 3.
        if (drugPriceEditText.hasFocus()) {
            drugPricePosition = position;
            drugPriceEditText.addTextChangedListener(drugPriceWatcher);
        }
        if (unitEditText.hasFocus()) {
            unitPosition = position;
            unitEditText.addTextChangedListener(unitWatcher);
        }
        if (drugNameEditText.hasFocus()) {
            drugNamePosition = position;
            drugNameEditText.addTextChangedListener(drugNameWatcher);
        }
        // An empty count is written back into the item as "1", so the first bind changes the data
        // itself, not only the display.
        if (TextUtils.isEmpty(item.getMedicine_count())) {
            item.setMedicine_count("1");
        }
        medicineCountText.setText(item.getMedicine_count());

        // The delete control is hidden for row 0, so the first entry can never be removed from
        // here; every later row shows it.
        if (position == 0) {
            drugDownLayout.setVisibility(View.GONE);

        } else {
            drugDownLayout.setVisibility(View.VISIBLE);
        }
        // Each click handler captures the position passed to this bind, so it reports the index
        // the view was last bound to.
        drugDownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteMedicineInfo(position);
            }
        });
        // After a count change all three positions are cleared, so no watcher reports for any row
        // until a field is touched or refocused.
        countUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addMedicineCount(position);
                drugNamePosition = -1;
                unitPosition = -1;
                drugPricePosition = -1;

            }
        });

        countDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delMedicineCount(position);
                drugNamePosition = -1;
                unitPosition = -1;
                drugPricePosition = -1;
            }
        });

        // Tapping the name text asks the listener to choose a name for this row; the fields show
        // it only after the item changes and the row is rebound.
        tvDrugName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addMedicineName(position);

            }
        });

        // The tag carries this row's index for onTouch, which copies it into the matching position
        // field; one listener instance serves all three fields of every row.
        drugPriceEditText.setOnTouchListener(this);
        drugPriceEditText.setOnFocusChangeListener(this);
        drugPriceEditText.setTag(position);

        unitEditText.setOnTouchListener(this);
        unitEditText.setOnFocusChangeListener(this);
        unitEditText.setTag(position);

        drugNameEditText.setOnTouchListener(this);
        drugNameEditText.setOnFocusChangeListener(this);
        drugNameEditText.setTag(position);


    }



    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast holds because only the three EditTexts registered in convert use this listener.
        EditText editText = (EditText) v;
        // Gaining focus attaches the field's watcher and losing it detaches it, so only the
        // focused field reports edits; any id other than the dosage and name fields is handled as
        // the usage field.
        if (hasFocus) {
            if (v.getId() == R.id.et_drug_dosage) {
                editText.addTextChangedListener(drugPriceWatcher);
            } else if (v.getId() == R.id.et_drug_name) {
                editText.addTextChangedListener(drugNameWatcher);
            } else {
                editText.addTextChangedListener(unitWatcher);
            }
        } else {
            if (v.getId() == R.id.et_drug_dosage) {
                editText.removeTextChangedListener(drugPriceWatcher);
            } else if (v.getId() == R.id.et_drug_name) {
                editText.removeTextChangedListener(drugNameWatcher);
            } else {
                editText.removeTextChangedListener(unitWatcher);
            }

        }
    }

    /**
     * Records the touched row in the matching position field as soon as the touch arrives, ahead
     * of the focus change it leads to, so the watcher attached on focus already reports for that
     * row.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        EditText editText = (EditText) view;
        switch (view.getId()) {
            case R.id.et_drug_dosage:
                drugPricePosition = (int) editText.getTag();
                break;
            case R.id.et_drug_name:
                drugNamePosition = (int) editText.getTag();
                break;
            case R.id.et_drug_instructions:
                unitPosition = (int) editText.getTag();
                break;
        }
        // Returning false leaves the event to the EditText, which still handles focus, cursor and
        // keyboard as usual.
        return false;
    }

    @Override
    public void onClick(View v) {


    }

    private Handler mHandler = new Handler();
    /**
     * Reports the whole dosage text after each edit to the row in drugPricePosition, and stays
     * silent while that position is -1.
     */
    private TextWatcher drugPriceWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            final String drugPriceContent = s.toString();
            if (drugPricePosition != -1) {
                listener.updateDrugPriceInfo(drugPricePosition, drugPriceContent);
            }
        }
    };
    /**
     * Same scheme as the dosage watcher, for the name field and drugNamePosition.
     */
    private TextWatcher drugNameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            final String drugName = s.toString();
            if (drugNamePosition != -1) {
                listener.updateDrugNameInfo(drugNamePosition, drugName);
            }
        }
    };
    /**
     * Same scheme for the usage field and unitPosition.
     */
    private TextWatcher unitWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            final String unitContent = s.toString();

            if (unitPosition != -1) {
                listener.updateUnitInfo(unitPosition, unitContent);
            }
        }
    };


    /**
     * Callbacks through which the adapter hands every row action and edit to its owner, each with
     * the row index; the adapter never adds or removes items itself.
     */
    public interface OnItemClickListener {
        void addMedicineName(int position);

        void updateDrugNameInfo(int position, String drugName);

        /**
         * Receives the text of the et_drug_instructions field.
         */
        void updateUnitInfo(int position, String unitContent);

        /**
         * Receives the et_drug_dosage text, which the adapter tracks under its price-named watcher
         * and position.
         */
        void updateDrugPriceInfo(int position, String dosageContent);

        void deleteMedicineInfo(int position);

        void addMedicineCount(int position);

        void delMedicineCount(int position);

    }
}
