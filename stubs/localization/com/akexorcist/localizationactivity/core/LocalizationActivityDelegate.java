// Stand-in for the localization library's delegate, which no registry here serves. Only the
// constructor the screens call; the language work is done by LocalizationActivity.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;

public class LocalizationActivityDelegate {
    public LocalizationActivityDelegate(Activity activity) {
    }
}
