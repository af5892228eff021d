/*
 * Fragment base requiring each subclass to implement a no-argument refreshView method.
 */
package com.sybevik.r0.main.view;

import android.support.v4.app.Fragment;

public abstract class RivBaseFragment extends Fragment {

    public abstract void refreshView();

}
