/*
 * Lets the admin choose the app language from five radio buttons and saves the choice to the
 * device's language setting. Each button shows its checked state through a right-hand drawable
 * that the group listener swaps, while lastLanguage holds the pending choice until Save. When the
 * setting reports it is configured, MainActivity is restarted in a fresh task. The setting
 * listener is added in init and removed in onDestroy.
 */
package com.sybevik.r0.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meldavel.util.LanguageUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.main.MainActivity;
import com.sybevik.r0.settings.model.BaseSetting;
import com.sybevik.r0.settings.model.ISettingListener;
import com.sybevik.r0.settings.model.LanguageSetting;
import com.sybevik.r0.settings.model.SettingType;

public class LanguageSettingActivity extends BaseAdminSetupActivity 
{
	private LanguageSetting languageSetting;
	
	/**
	 * Language picked in the group but not yet saved.
	 */
	private LanguageUtils.Language lastLanguage;
	/**
	 * Id of the radio button that currently shows the checked drawable; the listener uses it to
	 * clear that icon.
	 */
	private int lastCheckedId;
	
	private ISettingListener settingListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}
	
	@Override
	protected void onDestroy() {
		// Removing the listener stops the setting from calling back into this destroyed activity.
		languageSetting.removeSettingListener(settingListener);
		super.onDestroy();
	}
	
	private void init()
	{
		languageSetting = (LanguageSetting) mDeviceSettings.getSetting(SettingType.Language);
		
		settingListener = new ISettingListener() 
		{
			
			@Override
			public void onSettingConfiged(BaseSetting setting) {
				
				// navigate to mainnav 
				Intent intent = new Intent(LanguageSettingActivity.this, MainActivity.class);
				// NEW_TASK with CLEAR_TASK drops the whole back stack, including this screen, and
				// starts MainActivity fresh.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
					    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		};
		languageSetting.addSettingListener(settingListener);
		
		initView();
	}
	
	private static final int CHECKED_DRAWABLE_ID = R.drawable.radio_button_on;
	private static final int UNCHECK_DRAWABLE_ID = R.drawable.radio_button_off;
	
	/**
	 * Indexed by Language.getInnerCode in initView, so this order must match that numbering.
	 */
	private static final int[] radioIds = new int[]{
		R.id.germany, 
		R.id.english, 
		R.id.french, 
		R.id.spanish, 
		R.id.italian
	};
	
	private void initView()
	{
		new RivTitleAdapter(this, R.layout.admin_language).enableBack(null);
		super.initHeader();
		
		final Button saveBtn = (Button) findViewById(R.id.btn_save);
		
		final RadioGroup group = (RadioGroup) findViewById(R.id.langCand);
		final RadioButton germRb = (RadioButton) findViewById(R.id.germany);
		final RadioButton engRb = (RadioButton) findViewById(R.id.english);
		final RadioButton frRb = (RadioButton) findViewById(R.id.french);
		final RadioButton spRb = (RadioButton) findViewById(R.id.spanish);
		final RadioButton itRb = (RadioButton) findViewById(R.id.italian);
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Also runs on the first group.check if the stored id differs from the current
				// check; lastCheckedId must already be set before that call.
				if (lastCheckedId != checkedId) {
					// The previous button is looked up before lastCheckedId is overwritten; if the
					// two lines were swapped, the old button would keep its checked icon.
					RadioButton lastRb = (RadioButton)findViewById(lastCheckedId);
					lastCheckedId = checkedId;
					lastRb.setCompoundDrawablesWithIntrinsicBounds(0, 0, UNCHECK_DRAWABLE_ID, 0);
					
					// English is the fallback when checkedId matches none of the five ids.
					LanguageUtils.Language lang = LanguageUtils.Language.English;
					switch(checkedId) {
						case R.id.germany:
							lang = LanguageUtils.Language.Germany;
							lastRb = germRb;
							break;
						case R.id.english:
							lang = LanguageUtils.Language.English;
							lastRb = engRb;
							break;
						case R.id.french:
							lang = LanguageUtils.Language.French;
							lastRb = frRb;
							break;
						case R.id.spanish:
							lang = LanguageUtils.Language.Spanish;
							lastRb = spRb;
							break;
						case R.id.italian:
							lang = LanguageUtils.Language.Italian;
							lastRb = itRb;
							break;
					}
					// Only records the choice; the setting changes when Save is pressed.
					lastLanguage = lang;
					lastRb.setCompoundDrawablesWithIntrinsicBounds(0, 0, CHECKED_DRAWABLE_ID, 0);
				}
			}
		});
		
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// lastLanguage starts as the current language, so Save with no change keeps it.
				languageSetting.setLanguage(lastLanguage);
			}
		});
		
		LanguageUtils.Language language = languageSetting.getLanguage();
		lastLanguage = language;
		// lastCheckedId is set before group.check so the listener sees no change and does not
		// touch the icons.
		lastCheckedId = radioIds[language.getInnerCode()];
		group.check(lastCheckedId);
		// Sets the checked icon of the starting button directly.
		RadioButton rb = (RadioButton) findViewById(lastCheckedId);
		rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, CHECKED_DRAWABLE_ID, 0);
	}
	
}
