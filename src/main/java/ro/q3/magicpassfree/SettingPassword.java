/*
 * Provides the settings screen, whose values live in the SharedPreferences file named by
 * SETARI_MEMO. Most settings use a pair of methods: a ...Set method copies the stored value, or
 * its default, into its widget, and a companion method checks the widget text, clamps it to a
 * range, commits it and then calls the ...Set method so the field shows what was actually saved.
 * onCreate runs every ...Set method once, and butoane_setari either saves all text fields
 * together, reloads them, or deletes the whole settings file. Any user interaction restarts the
 * countdown kept in static fields of TPasword.
 */
package ro.q3.magicpassfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

public class SettingPassword extends Activity{
	/**
	 * Name of the preferences file; metResetAll deletes shared_prefs/ plus this same name plus
	 * .xml, so both always refer to one file.
	 */
	protected final static String SETARI_MEMO = "setarisoft";
	/**
	 * The four custom character sets; metAlfabet adds up their lengths to decide whether the
	 * custom alphabet may be switched on.
	 */
	protected final static String DIGITS_CUSTOM = "Digit_custom"; 
	protected final static String LOWER_CUSTOM = "Lower_custom";
	protected final static String SYMBOL_CUSTOM = "Symbol_custom";
	protected final static String UPPER_CUSTOM = "Upper_custom";
	protected final static String PRIMA_INCARC = "PrimaIncarcare";
	protected final static String NR_INCERCARI = "NrIncercari";
	/**
	 * Written by metNrMaxIncercari, clamped to 3..25, default 10.
	 */
	protected final static String NR_INCERCARI_MAX = "NrIncercari_max"; 
	protected final static String ALFABET_CUSTOM = "Alfabet"; 
	protected final static String  LIMBA = "Limba";
	protected final static String  EXIT_DIALOG = "DialogExit"; 
	protected final static String  MIN_TO_CLOSE = "Min_to_close"; 
	/**
	 * The three second-based keys below share the 30..120 clamp and the default of 60.
	 */
	protected final static String SEC_TO_RESET_CONF = "Sec_to_reset_conf"; 
	protected final static String SEC_TO_RESET_CLIPBOARD = "Sec_to_reset_clipboard";
	protected final static String SEC_TO_RESET_CAMP_PASS = "Sec_to_reset_camp_pass";
	protected final static String DAY_TO_CHANGE = "Day_to_change";
	/**
	 * Written by metNrCharPass, kept in 4..32, default 16.
	 */
	protected final static String NR_CHAR_RAND_PASS = "Nr_char_rand_pass";

	/**
	 * Static, so the last intent built by metOpenRead outlives this activity instance.
	 */
	static Intent intentRead;
	SharedPreferences obSetari;
	/**
	 * One editor, made in onCreate, is reused by every save method; each put is followed by
	 * commit, which writes to disk before returning.
	 */
	SharedPreferences.Editor editor;
	Intent intentAlfabet, intentEdit, intentHelp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setari);

		//se deschide memoria pentru a aduce in setari ce a fost introdus
		if (Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) obSetari = getSharedPreferences(SETARI_MEMO, MODE_PRIVATE);
		else obSetari = getSharedPreferences(SETARI_MEMO, MODE_MULTI_PROCESS);
		// Before Honeycomb the file is opened with MODE_PRIVATE; from Honeycomb on
		// MODE_MULTI_PROCESS makes the file be reread when another process has changed it.
		editor = obSetari.edit();

		// Fills every widget from stored values; setContentView must run first because each call
		// looks up its view by id.
		metAlfabetSet();
		metExitDialogSet();
		metMinToCloseSet();
		metSecToResetSetConf();
		metSecToResetSetClipboard();
		metSecToResetSetCampPass();
		metNrMaxIncercariSet();
		metDayToChangeSet();
		metNrCharPassSet();
		metCreareButMenu();
	}
	
	//checkbox-ul alfabet
	public void metAlfabet(View v)
	{
		// Click handler for the checkbox: the box has already toggled, so isChecked is the new
		// choice.
		CheckBox obAlfabet = (CheckBox)findViewById(R.id.alfabet);
		
		// Missing keys read as empty strings, so with no custom sets the total is 0. Example: 10
		// digits plus 26 lowercase letters give 36, below 40, so the box is cleared and a toast
		// shown; in that branch only the checkbox changes and the stored flag is not written.
		String inDigit = obSetari.getString(DIGITS_CUSTOM, "");
		String inLower = obSetari.getString(LOWER_CUSTOM, "");
		String inUpper = obSetari.getString(UPPER_CUSTOM, "");
		String inSymb = obSetari.getString(SYMBOL_CUSTOM, "");
		
		//alfabetul personalizat se poate activa doar daca are cel putin 40 de caractere
		if(inDigit.length()+inLower.length()+inUpper.length()+inSymb.length()>=40){
			if(obAlfabet.isChecked())
			{
				editor.putBoolean(ALFABET_CUSTOM, true);
				editor.commit();
			}else{
				editor.putBoolean(ALFABET_CUSTOM, false);
				editor.commit();
			}
			// Re-read so the box mirrors the committed value.
			metAlfabetSet();
		}else{
			obAlfabet.setChecked(false);
			msgToastLung(getResources().getString(R.string.alfabetPreaMic));
		};
	}
	
	//aduce informatiile in pagina setari
	public void metAlfabetSet()
	{
		//se incarca checkbox-ul
		CheckBox obAlfabet = (CheckBox)findViewById(R.id.alfabet);
	
		// An absent key counts as off.
		if(obSetari.getBoolean(ALFABET_CUSTOM, false)) obAlfabet.setChecked(true);
		else obAlfabet.setChecked(false);
	}
	

	//proprietatea daca se doreste dialog de Exit sau se inchide direct aplicati
	public void metExitDialog(View v)
	{
		CheckBox obExitDialog = (CheckBox)findViewById(R.id.exitDialog);
	
		if(obExitDialog.isChecked())
		{
			editor.putBoolean(EXIT_DIALOG, true);
			editor.commit();
		}else{
			editor.putBoolean(EXIT_DIALOG, false);
			editor.commit();
		};
		
		metExitDialogSet();
	}
	
	//aduce informatiile in pagina setari
	public void metExitDialogSet()
	{
		//se incarca checkbox-ul
		CheckBox obExitDialog = (CheckBox)findViewById(R.id.exitDialog);
	
		// Unlike the alphabet flag, an absent key here counts as on, so a fresh install shows the
		// box checked.
		if(obSetari.getBoolean(EXIT_DIALOG, true)) obExitDialog.setChecked(true);
		else obExitDialog.setChecked(false);
	}
	
	//proprietatea pentru a seta minutele de inchidere automata
	protected void metMinToClose()
	{
		// No upper bound is applied; any other text goes straight to parseInt, e.g. "15" is stored
		// as 15.
		EditText obMinToClose = (EditText)findViewById(R.id.minToClose);
		
		
		// As in the other fields, empty text and "0" are rejected: 0 minutes would close the app
		// at every start. The default is 5 minutes.
		if(!obMinToClose.getText().toString().equals("")&&!obMinToClose.getText().toString().equals("0")){
			editor.putInt(MIN_TO_CLOSE, Integer.parseInt(obMinToClose.getText().toString()));
			editor.commit();
		}else{
			msgToastScurt(getString(R.string.metMinToClose));
		};
		
		// Refreshes from storage, so after rejected text the previous value, or 5, is shown again.
		metMinToCloseSet();
	}
	
	//aduce informatiile in pagina de setari
	protected void metMinToCloseSet()
	{
		//se incarca campul de text
		EditText obMinToClose = (EditText)findViewById(R.id.minToClose);
	
		obMinToClose.setText(String.valueOf(obSetari.getInt(MIN_TO_CLOSE, 5)));
		
	}
	//proprietatea pentru a seta secundele de inchidere comfirmare
	protected void metSecToResetConf()
	{
		// In range 30..120 the typed number is stored; below it 30 is stored, above it 120.
		// Example: "10" stores 30, "500" stores 120, "-5" also stores 30. No toast is shown when
		// clamping.
		EditText obSecToReset = (EditText)findViewById(R.id.secToCloseComfirm);
		
		if(!obSecToReset.getText().toString().equals("")&&!obSecToReset.getText().toString().equals("0")){
			
			if(Integer.parseInt(obSecToReset.getText().toString())>=30&&Integer.parseInt(obSecToReset.getText().toString())<=120) {
				editor.putInt(SEC_TO_RESET_CONF, Integer.parseInt(obSecToReset.getText().toString()));
				editor.commit();}
			
			else{
				if(Integer.parseInt(obSecToReset.getText().toString())<=29) {
					editor.putInt(SEC_TO_RESET_CONF, 30);
					editor.commit();};
			
				if(Integer.parseInt(obSecToReset.getText().toString())>=121){
					editor.putInt(SEC_TO_RESET_CONF, 120);
					editor.commit();
				};
			};
			
		}else{
			// Empty text or "0" only shows the message; the field is then reset to the stored
			// value or 60.
			msgToastScurt(getString(R.string.metSecToResetConf));
			metSecToResetSetConf();
		};
		
		metSecToResetSetConf();
	}
	//proprietatea pentru a seta secundele de inchidere comfirmare
	protected void metSecToResetSetConf()
	{
		EditText obSecToReset = (EditText)findViewById(R.id.secToCloseComfirm);
		obSecToReset.setText(String.valueOf(obSetari.getInt(SEC_TO_RESET_CONF, 60)));
	}
	
	//proprietatea pentru a seta secundele de golire Clipboard
	protected void metSecToResetClipboard()
	{
		// Same rule as metSecToResetConf on its own key: "45" is stored as typed, "200" becomes
		// 120.
		EditText obSecToResetClipboard = (EditText)findViewById(R.id.secToResetClioboard);

		if(!obSecToResetClipboard.getText().toString().equals("")&&!obSecToResetClipboard.getText().toString().equals("0")) {
			
			if(Integer.parseInt(obSecToResetClipboard.getText().toString())>=30&&Integer.parseInt(obSecToResetClipboard.getText().toString())<=120) {
				editor.putInt(SEC_TO_RESET_CLIPBOARD, Integer.parseInt(obSecToResetClipboard.getText().toString()));
				editor.commit();}
			
			else{
				if(Integer.parseInt(obSecToResetClipboard.getText().toString())<=29) {
					editor.putInt(SEC_TO_RESET_CLIPBOARD, 30);
					editor.commit();};
			
				if(Integer.parseInt(obSecToResetClipboard.getText().toString())>=121){
					editor.putInt(SEC_TO_RESET_CLIPBOARD, 120);
					editor.commit();
				};
			};
		}else{
			msgToastScurt(getString(R.string.metSecToResetClipboard));
			metSecToResetSetClipboard();
		};
		
		metSecToResetSetClipboard();
	}
	//proprietatea pentru a seta secundele de golire Clipboard
	protected void metSecToResetSetClipboard()
	{
		EditText obSecToResetClipboard = (EditText)findViewById(R.id.secToResetClioboard);
		obSecToResetClipboard.setText(String.valueOf(obSetari.getInt(SEC_TO_RESET_CLIPBOARD, 60)));
	}
	
	//proprietatea pentru a seta secundele de golire camp pass
	protected void metSecToResetCampPass()
	{
		// Same 30..120 rule on the password-field key: "29" becomes 30.
		EditText obSecToReset = (EditText)findViewById(R.id.secToResetCampPass);
		
		if(!obSecToReset.getText().toString().equals("")&&!obSecToReset.getText().toString().equals("0")){
			
			if(Integer.parseInt(obSecToReset.getText().toString())>=30&&Integer.parseInt(obSecToReset.getText().toString())<=120) {
				editor.putInt(SEC_TO_RESET_CAMP_PASS, Integer.parseInt(obSecToReset.getText().toString()));
				editor.commit();}
			
			else{
				if(Integer.parseInt(obSecToReset.getText().toString())<=29) {
					editor.putInt(SEC_TO_RESET_CAMP_PASS, 30);
					editor.commit();};
			
				if(Integer.parseInt(obSecToReset.getText().toString())>=121){
					editor.putInt(SEC_TO_RESET_CAMP_PASS, 120);
					editor.commit();
				};
			};
		}else{
			msgToastScurt(getString(R.string.metSecToResetCampPass));
			metSecToResetSetCampPass();
		};
		
		metSecToResetSetCampPass();
	}
	//proprietatea pentru a seta secundele de golire camp pass
	protected void metSecToResetSetCampPass()
	{
		EditText obSecToResetCampPass = (EditText)findViewById(R.id.secToResetCampPass);
		obSecToResetCampPass.setText(String.valueOf(obSetari.getInt(SEC_TO_RESET_CAMP_PASS, 60)));
	}
	
	//proprietatea pentru a seta numar maxim de parole incercari
	protected void metNrMaxIncercari()
	{
		// Range 3..25; unlike the seconds fields, a clamped value also shows the toast. Example:
		// "2" stores 3 and "40" stores 25, each with the message.
		EditText obNrMaxIncerc = (EditText)findViewById(R.id.nrMaxIncercari);
		
		if(!obNrMaxIncerc.getText().toString().equals("")&&!obNrMaxIncerc.getText().toString().equals("0")){
			
			if(Integer.parseInt(obNrMaxIncerc.getText().toString())>=3&&Integer.parseInt(obNrMaxIncerc.getText().toString())<=25) {
				editor.putInt(NR_INCERCARI_MAX, Integer.parseInt(obNrMaxIncerc.getText().toString()));
				editor.commit();}
			
			else{
				if(Integer.parseInt(obNrMaxIncerc.getText().toString())<3) {
					editor.putInt(NR_INCERCARI_MAX, 3);
					editor.commit();};
			
				if(Integer.parseInt(obNrMaxIncerc.getText().toString())>25){
					editor.putInt(NR_INCERCARI_MAX, 25);
					editor.commit();
				};
				msgToastScurt(getString(R.string.metNrMaxIncercari));
			};
			
		}else{
			
			msgToastScurt(getString(R.string.metNrMaxIncercari));
			metNrMaxIncercariSet();
		};
		
		metNrMaxIncercariSet();
	}
	
	//proprietatea pentru a seta numar maxim de parole incercari
	protected void metNrMaxIncercariSet()
	{
		EditText obNrMaxIncerc = (EditText)findViewById(R.id.nrMaxIncercari);
		obNrMaxIncerc.setText(String.valueOf(obSetari.getInt(NR_INCERCARI_MAX, 10)));
	}
	
	//proprietatea pentru a seta perioada de schimbate a parolei;
	protected void metDayToChange()
	{
		// Any text other than empty or "0" is parsed and stored with no range check; "365" is kept
		// as 365.
		EditText obDayToChange = (EditText)findViewById(R.id.periodDay);

		if(!obDayToChange.getText().toString().equals("")&&!obDayToChange.getText().toString().equals("0")) {
			
			editor.putInt(DAY_TO_CHANGE, Integer.parseInt(obDayToChange.getText().toString()));
			editor.commit();
		}
		else{
			msgToastScurt(getString(R.string.metDayToChange));
		};
		
		metDayToChangeSet();
	}
	
	//proprietatea pentru a seta perioada de schimbate a parolei;
	protected void metDayToChangeSet()
	{
		EditText obDayToChange = (EditText)findViewById(R.id.periodDay);
		obDayToChange.setText(String.valueOf(obSetari.getInt(DAY_TO_CHANGE, 90)));
	}
	
	//proprietatea pentru a seta nr de caractere la parola generata
	protected void metNrCharPass()
	{
		EditText obNrChar = (EditText)findViewById(R.id.randPassNrChar);
		
		if(!obNrChar.getText().toString().equals("")&&!obNrChar.getText().toString().equals("0")) {
			
			// From 4 to 32 the typed number is stored. Below 4 the stored value becomes 16, the
			// default, rather than the lower bound, so "3" stores 16; above 32 it becomes 32, so
			// "40" stores 32. Out-of-range input also shows the toast.
			if(Integer.parseInt(obNrChar.getText().toString())>=4&&Integer.parseInt(obNrChar.getText().toString())<=32){
				editor.putInt(NR_CHAR_RAND_PASS, Integer.parseInt(obNrChar.getText().toString()));
				editor.commit();
			}
			else{
				if(Integer.parseInt(obNrChar.getText().toString())<=3){
					editor.putInt(NR_CHAR_RAND_PASS, 16);
					editor.commit();
				};
				if(Integer.parseInt(obNrChar.getText().toString())>=33){
					editor.putInt(NR_CHAR_RAND_PASS, 32);
					editor.commit();
				};
				msgToastScurt(getString(R.string.metNrCharPass));
			};
		}else{
			msgToastScurt(getString(R.string.metNrCharPass));
			metNrCharPassSet();
		};
		
		metNrCharPassSet();
	}
	
	//proprietatea pentru a seta nr de caractere la parola generata
	protected void metNrCharPassSet()
	{
		EditText obNrChar = (EditText)findViewById(R.id.randPassNrChar);
		obNrChar.setText(String.valueOf(obSetari.getInt(NR_CHAR_RAND_PASS, 16)));
	}
	
	//butinele din Activity
	public void butoane_setari(View target)
	{
		// Dispatches on the id of the clicked view; any other id matches no case and nothing
		// happens.
		switch(target.getId()){
		
		case R.id.butAlfabet:
			metOpenAlfabet();
			break;
		
		// Each validator reads and commits on its own, so one rejected field does not stop the
		// others from saving, and several toasts can queue up.
		case R.id.saveseting:
			metMinToClose();
			metSecToResetConf();
			metSecToResetClipboard();
			metSecToResetCampPass();
			metNrMaxIncercari();
			metDayToChange();
			metNrCharPass();
			
			break;
		
		// Discards unsaved edits by reloading every text field from storage; the checkboxes save
		// on click and are left alone.
		case R.id.cancel:
			
			metMinToCloseSet();
			metSecToResetSetConf();
			metSecToResetSetClipboard();
			metSecToResetSetCampPass();
			metNrMaxIncercariSet();
			metDayToChangeSet();
			metNrCharPassSet();
		
			break;			
		
		case R.id.butResetSetari:
			// Nothing is deleted until OK is pressed; then the settings file is removed and the
			// screen closed through metOpenRead.
			AlertDialog diaReset=new AlertDialog.Builder(this)
			.setMessage(R.string.msgResetTotal)
			.setPositiveButton(R.string.butGenOk,new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog,int which)
				{
					metResetAll();
					metOpenRead();
				}
			})
			.setNegativeButton(R.string.butGenCancel,new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog,int which){}
			}).create();
			diaReset.show();
			break;
		
		/**
		 * Back-up ul nu este disponibil in versiunea Free
		 */
		
		case R.id.butBackUp:
			
			// Backup, delete and restore all end in the same demoVerion message; delete and
			// restore ask for confirmation first.
			msgDialog(getResources().getString(R.string.demoVerion));
			break;
			
		case R.id.butDeleteBackUp:
			
			AlertDialog diaDelBackup=new AlertDialog.Builder(this)
			.setMessage(getString(R.string.butDeleteBackUpMsg))
			.setPositiveButton(R.string.butGenOk,new DialogInterface.OnClickListener(){					
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					msgDialog(getResources().getString(R.string.demoVerion));
				}				
			}).setNegativeButton(R.string.butGenCancel,new DialogInterface.OnClickListener(){				
				@Override
				public void onClick(DialogInterface dialog,int which){}					
			}).create();
			
			diaDelBackup.show();
			
			break;
			
		case R.id.butRestoreBackUp:
			
			AlertDialog diaRestBackup=new AlertDialog.Builder(this)
			.setMessage(getString(R.string.butBackupMsgRestore))
			.setPositiveButton(R.string.butGenOk,new DialogInterface.OnClickListener(){					
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					msgDialog(getResources().getString(R.string.demoVerion));
				}				
			}).setNegativeButton(R.string.butGenCancel,new DialogInterface.OnClickListener(){				
				@Override
				public void onClick(DialogInterface dialog,int which){}					
			}).create();
			
			diaRestBackup.show();
					
			break;
		};	
	}
	
	//stergere setari
	protected void metResetAll ()
	{	
		//se ia in considerare directoriul radacina la instalarii programului
        String filesPath = getApplicationContext().getFilesDir().getAbsolutePath();
        // getFilesDir is the app data directory plus "/files", so dropping the last 6 characters
        // leaves the data directory; e.g. /data/data/pkg/files becomes /data/data/pkg.
        String dataDirPath = filesPath.substring(0, filesPath.length()-6);
        
        // SharedPreferences keeps each file as name.xml under shared_prefs; if the file is absent,
        // nothing is deleted.
        File sharedPrefsDir = new File(dataDirPath+"/shared_prefs");
        String sharedPrefsPath = sharedPrefsDir.toString();
        
        //se defineste fisierul de setari
        File setariFile = new File(sharedPrefsPath+"/"+SETARI_MEMO+".xml");
        
        //facem sterger fisierul
        if(setariFile.exists()) setariFile.delete();
	};
	
	//********************* Meniul options *************************************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    // Returning true makes the inflated menu appear.
	    inflater.inflate(R.menu.menusett, menu);
	    return true;
	}
	//creem butonu pentru buttonul flotant de Menu
		public void metCreareButMenu()
		{

			// On-screen button that opens the options menu built by onCreateOptionsMenu.
			Button menubutt = (Button) findViewById(R.id.butMenuSetari);
			menubutt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openOptionsMenu();
				}
			});
		}

	// Optiunile baru liste ale meniului
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    
	    // Items one to three all open Help with request code 1, differing only in which boolean
	    // extra is set: infoSetari, helpSetari or FAQ.
	    case R.id.buttMenuOne:
	    	Intent intentHelpInfo = new Intent (SettingPassword.this, Help.class);
	    	intentHelpInfo.putExtra("infoSetari", true);
	    	startActivityForResult(intentHelpInfo, 1);
	        return true;
	    case R.id.buttMenuTwo:
	    	Intent intentHelpHelp = new Intent (SettingPassword.this, Help.class);
	    	intentHelpHelp.putExtra("helpSetari", true);
	    	startActivityForResult(intentHelpHelp, 1);	        
	        return true;
	    case R.id.buttMenuThree:
	    	Intent intentFAQ = new Intent (SettingPassword.this, Help.class);
	    	intentFAQ.putExtra("FAQ", true);
	    	startActivityForResult(intentFAQ, 1);	        
	        return true;
	    case R.id.buttMenuFour:
	    	metOpenRead();
	        return true;
	    case R.id.buttMenuFive:
	    	metOpenEdit();
	        return true;
	    // Item six is consumed without any action.
	    case R.id.buttMenuSix:
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	protected void metOpenRead ()
	{
		// The intent is kept in the static field and passed to this activity's own onNewIntent
		// rather than to startActivity; finish() then closes the settings screen.
		intentRead = new Intent(this, TPasword.class);
		onNewIntent(intentRead);	
		finish();
	};
	protected void metOpenEdit ()
	{
		// Starts the edit screen and finishes this one at once, so it does not stay in the back
		// stack.
		intentEdit = new Intent(this, EditPassword.class);
		startActivityForResult(intentEdit, 1);
		finish();
	};

	//metoda deschidere alfabet
	protected void metOpenAlfabet ()
	{
		// Unlike the two methods above, the settings screen stays open beneath the alphabet
		// screen.
		intentAlfabet = new Intent(this, Alfabet.class);
		startActivityForResult(intentAlfabet, 1);
	};
	
	//metoda deschidere Help
	protected void metOpenHelp ()
	{
		intentHelp = new Intent(this, Help.class);
		startActivityForResult(intentHelp, 1);
	};

	//metode toast
	//Toast lung	
	protected void msgToastLung(String mesajText)
	{
    	// Long and short toast helpers differ only in display duration.
    	Toast.makeText(this,mesajText, Toast.LENGTH_LONG).show();
    };
    //Toast scurt
  	protected void msgToastScurt(String mesajText)
	{
    	Toast.makeText(this,mesajText, Toast.LENGTH_SHORT).show();
    };
    protected void msgDialog (String mesaj)
	{
		// One-button dialog whose OK only dismisses it.
		AlertDialog msgDialog=new AlertDialog.Builder(this)
		.setMessage(mesaj)
		.setPositiveButton(R.string.butGenOk,new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
			}
		}).create();
		msgDialog.show();		
    };
	@Override
	public void onUserInteraction()
	{
		// Every touch or key press on this screen cancels the pending toast and restarts the
		// countdown in TPasword.contorInchidere, so the countdown runs from the last interaction;
		// both static fields must already be set before this screen receives input.
		TPasword.toast.cancel();
		TPasword.contorInchidere.cancel();
		TPasword.contorInchidere.start();
	};
	/**
	 * Empty override: leaving the screen via Home triggers nothing here.
	 */
	@Override
	public void onUserLeaveHint ()
    {
    }
    
    
};
