package com.talrirex.uis.transportation;

import androidx.fragment.app.Fragment;

/** The "by distance" page of the set-alert screen; the screen draws it on its own map, so the page holds nothing. */
public class DistanceFragment extends Fragment {
}
