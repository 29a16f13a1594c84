/*
 * Pairs a settings view with a presenter whose one operation turns notifications on or off.
 */
package com.evberen.funapp.ui.contracts;

import com.evberen.funapp.BaseView;

public interface SettingPageContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter {
        void setNotificationEnabled(boolean isChecked);

    }
}
