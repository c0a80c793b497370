package com.lordafen.aepssdk.ui.fingerprint;

import com.lordafen.aepssdk.data.AepsDeviceList;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassed so that onCreate can obtain the full ArrayList<AepsDeviceList> Type through getType().
 */
public final class AepsDeviceListType extends TypeToken<ArrayList<AepsDeviceList>> {
}
