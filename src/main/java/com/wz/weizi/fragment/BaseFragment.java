/*
 * Supplies a fragment backed by the fragment_base layout that carries one string, mContent, across
 * recreation: onSaveInstanceState writes it to the bundle and onCreate reads it back.
 */
package com.wz.weizi.fragment;

import android.os.Bundle;
import android.view.View;

import com.belbefen.core.fragment.Fragment;
import com.wz.weizi.R;

public class BaseFragment extends Fragment {

    private static final String KEY_CONTENT = "BaseFragment:Content";

    @Override
    public int doGetContentViewId() {
        return R.layout.fragment_base;
    }

    /**
     * Keeps its initial placeholder unless onCreate finds a saved value under KEY_CONTENT.
     */
    private String mContent = "???";

    public static BaseFragment newInstance(String content) {
        BaseFragment fragment = new BaseFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a first creation the bundle is null, and a bundle without the key leaves mContent
        // unchanged.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
    }

    @Override
    public void doInitDataes() {
        super.doInitDataes();
    }

    @Override
    public void doBefore(Bundle savedInstanceState) {
        super.doBefore(savedInstanceState);
    }

    @Override
    public void doAfter() {
        super.doAfter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate, which looks under the same KEY_CONTENT.
        outState.putString(KEY_CONTENT, mContent);
    }

}
