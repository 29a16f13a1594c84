package com.evberen.funapp.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Retention scope for the dependencies. To be used in our dumb views
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PerScreen {
}
