/*
 * A shared parent for the registration screens; it adds no members to BaseActivity.
 */
package com.talrirex.uis.registration;

import com.talrirex.uis.BaseActivity;

public class RegistrationBaseActivity extends BaseActivity {
}
