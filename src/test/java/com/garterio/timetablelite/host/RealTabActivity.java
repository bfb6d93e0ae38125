package com.garterio.timetablelite.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Host shim: an empty shadow, so TabActivity.getTabHost() answers the TabHost of the layout. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {
}
