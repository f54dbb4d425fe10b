package com.dramerio.fragment;

import android.support.v4.app.Fragment;

/**
 * Support-library base of BaseFragment. The support Fragment already hands activity results to
 * the fragment (also a nested one) that started the request.
 */
public class FixedOnActivityResultBugFragment extends Fragment {
}
