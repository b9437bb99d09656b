/*
 * Names a HashMap type that maps string keys to app update records.
 */
package com.solmera.gamecenter.ui;

import com.solmera.gamecenter.model.AppUpdateRes;

import java.util.HashMap;

final class AppUpdateMap extends HashMap<String, AppUpdateRes> {
}
