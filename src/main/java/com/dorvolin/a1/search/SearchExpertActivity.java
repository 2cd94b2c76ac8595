/*
 * Hosts a user search screen whose result list lives in a SearchExpertFragment placed in the list
 * fragment container. Each text change and each search button press passes a non-empty key to the
 * fragment through setSearchKey, and an empty key only shows a prompt. The progress bar is shown
 * on each edit and hidden by the public hideProgressBar, which this class calls when setSearchKey
 * throws.
 */
package com.dorvolin.a1.search;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

import roboguice.inject.InjectView;

public class SearchExpertActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These views are injected from the layout that onCreate sets. setUpViews runs after
     * setContentView and uses them.
     */
    @InjectView(R.id.search_edit)
    private EditText editText;

    @InjectView(R.id.btn_search)
    private  TextView searchBtn;

    @InjectView(R.id.progress_bar)
    private ProgressBar progressBar;

    private SearchExpertFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_expert_layout);
        setUpViews();
        // The fragment is added only on a fresh start. After a restore the existing fragment
        // is looked up from the fragment manager.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment = SearchExpertFragment.newInstance("");
            // commitAllowingStateLoss lets the add go through even if the state has already been
            // saved.
            ft.add(R.id.list_fragment_container, fragment).commitAllowingStateLoss();
        } else {
            fragment = (SearchExpertFragment) getSupportFragmentManager().findFragmentById(R.id.list_fragment_container);
        }
    }

    private void setUpViews(){
        searchBtn.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(progressBar != null){
                    // Switching to GONE and then VISIBLE leaves the bar shown on every edit.
                    progressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
                String key = editText.getText().toString();
                if(TextUtils.isEmpty(key)){
                    Toast.makeText(SearchExpertActivity.this, "请输入要查找的用户", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Any exception from setSearchKey, including a null fragment, hides the progress bar.
                    try{
                        // setSearchKey receives the same text that was checked above.
                        fragment.setSearchKey(editText.getText().toString());
                    }
                    catch(Exception e){
                        hideProgressBar();
                    }
                }
            }
        });
    }

    public void hideProgressBar(){
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btn_search :
                String key = editText.getText().toString();
                if(TextUtils.isEmpty(key))
                    Toast.makeText(SearchExpertActivity.this,"请输入要查找的用户",Toast.LENGTH_SHORT).show();
                else{
                    // The fragment is null-checked here. In the text watcher a missing fragment is
                    // instead caught as an exception.
                    if(fragment != null && editText != null)
                        fragment.setSearchKey(editText.getText().toString());
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
