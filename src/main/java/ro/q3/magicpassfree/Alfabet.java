/*
 * Lets the user view and change four custom strings kept in the "setarisoft" SharedPreferences
 * file under the keys DIGITS_CUSTOM, LOWER_CUSTOM, UPPER_CUSTOM and SYMBOL_CUSTOM. onCreate opens
 * the file and one shared Editor, then metAlfabet fills four text fields from it and wires the
 * buttons. The fields start read-only: Edit unlocks them and the Save button, Save writes all four
 * back and closes the screen, and Cancel closes it without writing. Every touch or key press
 * restarts the inactivity counter held in TPasword.
 */
package ro.q3.magicpassfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Alfabet extends Activity{
	
	/**
	 * Preference file name; each of the four keys below holds one plain string read and written by
	 * this screen.
	 */
	protected static final String SETARI_MEMO = "setarisoft";
	protected static final String DIGITS_CUSTOM = "Digit_custom";
	protected static final String LOWER_CUSTOM = "Lower_custom";
	protected static final String UPPER_CUSTOM = "Upper_custom";
	protected static final String SYMBOL_CUSTOM = "Symbol_custom";
	
	/**
	 * Both fields are assigned in onCreate before metAlfabet runs; metAlfabet and the Save
	 * listener rely on them being set.
	 */
	SharedPreferences obSetari;
	SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		/* ***********************************************************
		 * Se apeleaza metoda parinte si se incarca formularul
		 * *********************************************************** */
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alfabet);
		
		/* *********************************************************************************
		 *  Incarc obSetari = setarisoft = fisierul de salvare a setarilor din versiunile Honeycomb in sus
		 * ********************************************************************************* */
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// Below API 11 (Honeycomb) the file is opened in private mode only.
			obSetari = getSharedPreferences(SETARI_MEMO, Context.MODE_PRIVATE);
		} else {
			// From API 11 on, MODE_MULTI_PROCESS makes getSharedPreferences reload the file if it
			// changed on disk, so values written by another process are seen.
			obSetari = getSharedPreferences(SETARI_MEMO, Context.MODE_MULTI_PROCESS);	
		}
		// One Editor is kept for the screen's whole life; the Save listener puts values into it
		// and commits.
		editor = obSetari.edit();
		// Must come after edit(): metAlfabet reads obSetari at once, and its Save listener writes
		// through editor.
		metAlfabet();
	}//--- onCreate * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *	
	
	
		/* ********************************************************************************* 
	     * Modificare Alfabet custom.
	     * ********************************************************************************* */
	    public void metAlfabet(){
	    	// Preiau OBIECTELE din formular
	    	final EditText obAlfabetDigits = (EditText) findViewById(R.id.alfabetDigitsEdit);
	    	final EditText obAlfabetLower = (EditText) findViewById(R.id.alfabetLowerEdit);
	    	final EditText obAlfabetUPPER = (EditText) findViewById(R.id.alfabetUpperEdit);
	    	final EditText obAlfabetSymbol = (EditText) findViewById(R.id.alfabetSymbolEdit);
	    	
	    	final Button obButAlfabetSave = (Button) findViewById(R.id.butAlfabetSave);
	    	Button obButAlfabetRestore = (Button) findViewById(R.id.butAlfabetRestore);
	    	Button obButAlfabetEdit = (Button) findViewById(R.id.butAlfabetEdit);
	    	
	    	// Preluare valori salvare SharedPreferences
	    	obAlfabetDigits.setText(obSetari.getString(DIGITS_CUSTOM,""));
	    	// A missing key yields the empty string, so on first use all four fields show blank.
	    	obAlfabetLower.setText(obSetari.getString(LOWER_CUSTOM,""));
	    	obAlfabetUPPER.setText(obSetari.getString(UPPER_CUSTOM,""));
	    	obAlfabetSymbol.setText(obSetari.getString(SYMBOL_CUSTOM,""));
	    	
	    	// Fields and Save stay disabled until Edit is pressed, so stored values cannot be
	    	// overwritten by a stray tap.
	    	obAlfabetDigits.setEnabled(false);
	    	obAlfabetLower.setEnabled(false);
	    	obAlfabetUPPER.setEnabled(false);
	    	obAlfabetSymbol.setEnabled(false);
	    	obButAlfabetSave.setEnabled(false);
	    	
	    	obButAlfabetSave.setOnClickListener(new View.OnClickListener() {							
    			public void onClick(View v) {
    				// All four fields are written every time, even unchanged ones; an empty field
    				// stores "", which reads back the same as a missing key.
    				editor.putString(DIGITS_CUSTOM, obAlfabetDigits.getText().toString());
					editor.putString(LOWER_CUSTOM, obAlfabetLower.getText().toString());
					editor.putString(UPPER_CUSTOM, obAlfabetUPPER.getText().toString());
					editor.putString(SYMBOL_CUSTOM, obAlfabetSymbol.getText().toString());
					// Salvare in SETARI_MEMO --------
					editor.commit();
					// Runs only after commit() has written the values synchronously; metOpenSetari
					// just calls finish(), returning to the activity below in the back stack.
					metOpenSetari();
				}
			});
	    	
	    	obButAlfabetRestore.setOnClickListener(new View.OnClickListener() {							
    			public void onClick(View v) {
    				// Shows the R.string.demoVerion text in a dialog and changes no stored value.
    				msgDialog(getResources().getString(R.string.demoVerion));
    			}
			});
	    	
	    	obButAlfabetEdit.setOnClickListener(new View.OnClickListener() {							
                public void onClick(View v) {
                	// Pressing Edit again has no further effect; nothing in this screen disables
                	// the fields afterwards.
                	obAlfabetDigits.setEnabled(true);
                	obAlfabetLower.setEnabled(true);
                	obAlfabetUPPER.setEnabled(true);
                	obAlfabetSymbol.setEnabled(true);
                	obButAlfabetSave.setEnabled(true);
                }
		});
	    
	    Button obButAlfabetCancel = (Button) findViewById(R.id.butAlfabetCancel);
	    obButAlfabetCancel.setOnClickListener(new View.OnClickListener() {							
            public void onClick(View v) {
            	// Cancel never touches editor, so anything typed since Edit is dropped.
            	metOpenSetari();
            }
	});
	    
	    }//--- metAlfabet
	 
    /* ********************************************************************************* 
     * Apelează formularul de setari.
     * ********************************************************************************* */
    protected void metOpenSetari(){finish();} //metOpenSetari() 		
	
    /* ********************************************************************************* 
     * Mesaj de tip Toast lung
     * ********************************************************************************* */
    protected void msgToastLung(String mesajText){
    	Toast.makeText(this, mesajText, Toast.LENGTH_LONG).show();	
    }//--- msgToast */
    
    /* ********************************************************************************* 
     * Mesaj de tip Toast scurt
     * ********************************************************************************* */
    protected void msgToastScurt(String mesajText){
    	Toast.makeText(this, mesajText, Toast.LENGTH_SHORT).show();	
    }//--- msgToast */
    
    /* ********************************************************************************* 
     * Fereastra de mesaj
     * Folosesc doar ca INFO
     * ********************************************************************************* */
    protected void msgDialog(String mesaj){
    	// Message-only dialog with a single OK button.
    	AlertDialog msgDialog = new AlertDialog.Builder(this).setMessage(mesaj)
    	    .setPositiveButton(R.string.butGenOk, new DialogInterface.OnClickListener() {
    	        public void onClick(DialogInterface dialog, int which) {
        	       	// The listener does nothing itself; the dialog dismisses on its own after the
        	       	// button is clicked.
        	       	return;
            	} //--- onClick
    	    })//--- setPositiveButton */
    	  .create();
    	msgDialog.show();
    } //--- msgDialog */
    
	/* ********************************************************************************* 
	 * Detectarea interactiunii si resetarea timerului inactivare.
	 * ********************************************************************************* */
	public void onUserInteraction() {
		// Android calls this for every key, touch or trackball event dispatched to this activity.
		// The cancel-then-start order restarts TPasword.contorInchidere from the beginning each
		// time; TPasword must have set both static fields before this screen gets input, or this
		// throws a NullPointerException.
		TPasword.toast.cancel();
		TPasword.contorInchidere.cancel();
		TPasword.contorInchidere.start();
	} //onUserInteraction()
	
	/**
	 * Empty override: leaving through Home triggers nothing here.
	 */
	public void onUserLeaveHint() {
	} //--- onUserLeaveHint

}//--- class Alfabet
