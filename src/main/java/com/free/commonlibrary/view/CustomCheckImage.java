/*
 * An image view that works as a checkable toggle, swapping between an unchecked and a checked
 * drawable. When an EditText is bound, it also switches that field between masked and plain text.
 * The images come from built-in defaults, which layout attributes may override. Both setChecked
 * and toggle change isSelect and then call the same update method.
 */
package com.free.commonlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.EditText;

import com.free.commonlibrary.R;

public class CustomCheckImage extends AppCompatImageView implements Checkable {

    private Drawable mDefaultImage;
    private Drawable mSelectmage;
    /**
     * Starts false, which matches the unchecked image that initAttrs shows first.
     */
    private boolean isSelect = false;
    private EditText editText = null;

    public CustomCheckImage(Context context) {
        this(context,null);
    }

    public CustomCheckImage(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomCheckImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Built-in drawables are loaded before the attributes are read, so both images exist even
        // when the layout sets neither attribute.
        mDefaultImage = ContextCompat.getDrawable(context, R.drawable.icon_biyan);
        mSelectmage = ContextCompat.getDrawable(context, R.drawable.icon_zhenyan);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomCheckImage);
        Drawable unCheckImage = a.getDrawable(R.styleable.CustomCheckImage_customDefautlImg);
        Drawable checkedImage = a.getDrawable(R.styleable.CustomCheckImage_customSelectImg);
        // Each attribute replaces its default only when present; a missing attribute gives null
        // and keeps the built-in drawable.
        if (unCheckImage != null) {
            mDefaultImage = unCheckImage;
        }
        if (checkedImage != null) {
            mSelectmage = checkedImage;
        }
        // The TypedArray is recycled after both reads and before the initial image is applied.
        a.recycle();
        setImageDrawable(mDefaultImage);
    }

    @Override
    public void setChecked(boolean checked) {
        isSelect = checked;
        setCheckImgae();
    }

    @Override
    public boolean isChecked() {
        return isSelect;
    }

    @Override
    public void toggle() {
        isSelect = !isSelect;
        setCheckImgae();
    }

    // Updates the icon and shows or hides the bound EditText's text accordingly
    private void setCheckImgae(){
        if(isSelect){
            setImageDrawable(mSelectmage);
            if(editText != null){
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // After the transformation changes, the cursor goes to the trimmed text length, so
                // the text "ab " places it at 2.
                editText.setSelection(editText.getText().toString().trim().length());
            }
        }else {
            setImageDrawable(mDefaultImage);
            if(editText != null){
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText.setSelection(editText.getText().toString().trim().length());
            }
        }
    }

    /**
     * Only stores the reference; the field's masking is first updated on the next setChecked or
     * toggle.
     */
    public void setUpWithEditText(EditText editText){
        this.editText = editText;
    }

}
