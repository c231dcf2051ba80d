/*
 * Empty DialogFragment with only a no-argument constructor and no views.
 */
package com.free.commonlibrary.dialog;

import android.support.v4.app.DialogFragment;

//机构
public class OrganizationConfigurationDialog extends DialogFragment {
    public OrganizationConfigurationDialog() {
    }

}
