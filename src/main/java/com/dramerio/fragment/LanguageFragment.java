/*
 * Lets the user pick the app language from a three-row list and save it. onCreateView fills the
 * list, checks the stored row, and on save changes the app locale through LocalHelper and sends a
 * matching language code through LanguagePresenter before storing the row index. When
 * LanguagePresenter reports success through EventBus, onEventMainThread restarts MainActivity and
 * posts an RDLARLanguage event.
 */
package com.dramerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.activity.MainActivity;
import com.dramerio.adapter.LanguageAdapter;
import com.dramerio.common.ConfigHelper;
import com.dramerio.common.Constant;
import com.dramerio.common.LocalHelper;
import com.dramerio.entity.LanguageBean;
import com.dramerio.entity.RDLARLanguage;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.LanguagePresenter;

import dramerio.lg.R;

/**
 * Language picker. The checked row index is stored under "tallanor"/"language": 0 is Auto, 1 is
 * Chinese, 2 is English.
 */
public class LanguageFragment extends BaseFragment {
    /**
     * The English labels are overwritten with localized strings before the adapter is built; the
     * order must match the row indexes used on save.
     */
    String[] languages = {"Auto", "Chinese", "English"};
    LanguageAdapter adapter;
    ListView list;
    TextView save;
    int nitem;

    private View view;
    LanguagePresenter languagePresenter;

    public static LanguageFragment newInstance(String param1, String param2) {
        LanguageFragment fragment = new LanguageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_language, container, false);
        initView();
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Must run before the save button can be tapped, because the click handler uses
        // languagePresenter.
        initData();
        languages[0] = getString(R.string.language_auto);
        languages[1] = getString(R.string.language_chinese);
        languages[2] = getString(R.string.language_english);
        adapter = new LanguageAdapter(getActivity(), languages);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        // A negative stored value is raised to 0 (Auto). A value of 3 or more leaves no row
        // checked, so save then does nothing until the user picks one.
        int lauguage = ConfigHelper.getSharePreInt(getActivity(), "tallanor", "language");
        if (lauguage <= 0)
            lauguage = 0;
        if (lauguage >= 0 && lauguage < languages.length) {
            list.setItemChecked(lauguage, true);
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedItemPosition gives -1 when no row is checked, which skips the whole
                // save.
                nitem = list.getCheckedItemPosition();
                if (nitem >= 0) {
                    if (nitem == 1) {
                        LocalHelper
                                .changeAppLanguage(
                                        getResources(),
                                        "zh_CN");
                        languagePresenter.setLanguage("chs");
                    } else if (nitem == 2) {
                        LocalHelper
                                .changeAppLanguage(
                                        getResources(),
                                        "en_US");
                        languagePresenter
                                .setLanguage("en");
                    } else if (nitem == 0) {
                        // Auto follows the system language: Chinese maps to zh_CN and "chs", and
                        // any other language maps to en_US and "en".
                        if (LocalHelper.getSystemLanguage() == Constant.LANG_CHINA_ID) {
                            LocalHelper
                                    .changeAppLanguage(
                                            getResources(),
                                            "zh_CN");
                            languagePresenter.setLanguage("chs");
                        } else if (LocalHelper.getSystemLanguage() == Constant.LANG_ENGLISH_ID) {
                            LocalHelper
                                    .changeAppLanguage(
                                            getResources(),
                                            "en_US");
                            languagePresenter
                                    .setLanguage("en");

                        } else {
                            LocalHelper
                                    .changeAppLanguage(
                                            getResources(),
                                            "en_US");
                            languagePresenter
                                    .setLanguage("en");
                        }
                    }
                    // Stores the row index rather than the resolved language, so Auto is checked
                    // again the next time the list opens. It is stored before the server replies.
                    ConfigHelper
                            .putSharePre(
                                    getActivity(),
                                    "tallanor",
                                    "language",
                                    nitem);
                }
            }
        });
        return view;
    }

    private void initData() {
        languagePresenter = new LanguagePresenter();
        // Registered here and unregistered in onDestroy, so LanguageBean replies reach this
        // fragment only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        save = (TextView) view.findViewById(R.id.header_save);
        list = (ListView) view.findViewById(R.id.language_list);
    }

    /**
     * Acts only on success; a failed reply leaves the locale already changed and the index already
     * stored. The restart uses FLAG_ACTIVITY_CLEAR_TOP, so activities above MainActivity are
     * removed.
     */
    public void onEventMainThread(LanguageBean languageBean) {
        if (languageBean.isSuccess) {
            Intent it = new Intent(getActivity(),
                    MainActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
            RDLARLanguage rdlarLanguage = new RDLARLanguage();
            EventBus.getDefault().post(rdlarLanguage);
        }
    }
}
