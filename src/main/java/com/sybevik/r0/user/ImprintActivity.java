/*
 * Shows the imprint page for the current app language in a WebView, loading a bundled HTML file
 * through HtmlUtils with the folder name imprint. The file name is picked from the language, and
 * the WebView is set to fit the page to the screen width.
 */
package com.sybevik.r0.user;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meldavel.util.HtmlUtils;
import com.meldavel.util.LanguageUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;

public class ImprintActivity extends BaseAdminSetupActivity 
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}

	private void init()
	{
		initView();
	}

	private void initView()
	{
		// Reuses the terms layout, which provides the statement WebView.
		new RivTitleAdapter(this, R.layout.admin_terms_dps).enableBack(null);
		super.initHeader();

		WebView statementView = (WebView) findViewById(R.id.statement);
		WebSettings webSettings = statementView.getSettings();
		// A wide viewport together with overview mode lays the page out at its own width and zooms
		// out so it fits the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultTextEncodingName("utf-8");

		LanguageUtils.Language language = LanguageUtils.getCurLanguage(this);
		// English is the default, so any language not handled in the switch gets warranty-en.html.
		String fileName = "warranty-en.html";
		switch (language) {
			case English:
				fileName = "warranty-en.html";
				break;
			case Germany:
				fileName = "warranty-de.html";
				break;
			case French:
				fileName = "warranty-fr.html";
				break;
			case Spanish:
				fileName = "warranty-es.html";
				break;
			case Italian:
				fileName = "warranty-it.html";
				break;
		}

		HtmlUtils.showLocalHtml(statementView, "imprint", fileName);

	}

}
