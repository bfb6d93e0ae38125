package com.garterio.timetablelite.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host shim: an empty shadow, so the framework's own TabHost.TabSpec code runs. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
