/*
 * Reuses the agreement screen as is and changes only loadContent, which decides what the web view
 * shows.
 */
package com.obtevik.creditsuper.activity;

/**
 * 网页：与协议页同一布局，加载 extra "url"，标题取 extra "title"
 */
public class RiskAssessmentActivity extends RegistereAgreementActivity {

    @Override
    protected void loadContent() {
        wbContent.loadUrl(getIntent().getStringExtra("url"));
    }
}
