/*
 * Declares one top-level string constant, ONESIGNAL_APP_ID, for the package.
 */
package com.teltavel.jjsploitguide

const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"
