package com.lordafen.aepssdk.ui.fingerprint;

import com.lordafen.aepssdk.data.AepsDeviceList;

import java.util.ArrayList;

import pd.a_2;

/**
 * Subclassed so that onCreate can obtain the full ArrayList<AepsDeviceList> Type through d().
 */
public final class AepsDeviceListType extends a_2<ArrayList<AepsDeviceList>> {
}
