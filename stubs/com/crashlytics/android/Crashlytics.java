/*
 * Stand-in for Crashlytics (not served here at the version the app calls, and its service cannot
 * be reached): a kit that reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
