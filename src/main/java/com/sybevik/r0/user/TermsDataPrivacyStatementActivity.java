/*
 * Shows the terms and data-privacy statement in a WebView, taking a local HTML file chosen by the
 * current app language and scaling the page to fit the screen width.
 */
package com.sybevik.r0.user;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meldavel.util.HtmlUtils;
import com.meldavel.util.LanguageUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;

/**
 * @brief Show the Terms Statement.
 */
public class TermsDataPrivacyStatementActivity extends BaseAdminSetupActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	private void init() {
		initView();
	}

	private void initView() {
		// Show title bar with back navigation
		new RivTitleAdapter(this, R.layout.admin_terms_dps).enableBack(null);
		
		super.initHeader();

		WebView statementView = (WebView) findViewById(R.id.statement);		

		// Directly show all webpage context
		WebSettings webSettings = statementView.getSettings();
		// Together with overview mode on the next line, the page is zoomed out to fit the view's
		// width instead of opening at full scale.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Used only when a page does not declare its own encoding.
		webSettings.setDefaultTextEncodingName("utf-8");

		String fileName;
		LanguageUtils.Language curLanguage = LanguageUtils.getCurLanguage(this);
		// German, French, Spanish and Italian each have their own file; English and any other
		// language fall back to the English file.
		switch (curLanguage) {
			case Germany:
				fileName = "terms-and-conditions-de.html";
				break;
				
			case French:
				fileName = "terms-and-conditions-fr.html";
				break;
		
			case Spanish:
				fileName = "terms-and-conditions-es.html";
				break;
				
			case Italian:
				fileName = "terms-and-conditions-it.html";
				break;
				
			case English:
				fileName = "terms-and-conditions-en.html";
				break;
	
			default:
				fileName = "terms-and-conditions-en.html";
				break;
		}
		
		// Every file name chosen above must exist where HtmlUtils looks for pages under "terms".
		HtmlUtils.showLocalHtml(statementView, "terms", fileName);
	}
	
	
}
