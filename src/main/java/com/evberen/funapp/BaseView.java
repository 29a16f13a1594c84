/*
 * Contract for a view that receives its presenter of type T through setPresenter.
 */
package com.evberen.funapp;

/**
 * Base View
 */

public interface BaseView<T> {

    void setPresenter(T presenter);
}
