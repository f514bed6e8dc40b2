/*
 * Runs a password manager screen that asks for a master password, unlocks it, and then derives
 * per-account passwords from it. On first start it shows a help screen, asks for the master
 * password twice and for a confirmation password, and stores only a salted PBKDF2 hash of the
 * master in shared preferences. On later starts it checks the typed master against that hash,
 * counts failures, and deletes the preferences file once the limit is reached. After unlock,
 * chained spinners for group, site, user and version select a fixed profile, and calcPass turns a
 * SHA-256 digest of the inputs into a password by mapping each byte to an alphabet character.
 * Static fields keep the master and confirmation passwords and their flags across instances.
 * Several CountDownTimers clear the password field, the clipboard and the confirmation password,
 * and close the app after a period with no user input.
 */
package ro.q3.magicpassfree;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.ClipboardManager;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Holds the unlock dialogs, the password generator and a demo file drawer in one activity. Dialog
 * and spinner callbacks are asynchronous, so the instance and static fields below carry each
 * step's result to the next step.
 */
public class TPasword extends Activity implements AdapterView.OnItemSelectedListener {
	// chei pentru preferinte
	protected static final String MASTER = "Master";
	/**
	 * Set to true only after the master hash is committed; metPornireAppPrima reads it to decide
	 * whether first-time setup actually finished.
	 */
	protected static final String MASTER_SETAT = "Master_Setat";
	/**
	 * Missing key reads as true, so an absent or deleted preferences file sends onCreate down the
	 * first-start path with the help screen.
	 */
	protected static final String PRIMA_INCARC = "PrimaIncarcare";	
	protected static final String SETARI_MEMO = "setarisoft";
	/**
	 * Count of consecutive wrong master entries; metVerifMaster resets it to zero on success and
	 * compares it with NR_INCERCARI_MAX on failure.
	 */
	protected static final String NR_INCERCARI = "NrIncercari";
	protected static final String NR_INCERCARI_MAX = "NrIncercari_max";
	/**
	 * Seconds before the confirmation password is forgotten; the two keys below time the clipboard
	 * wipe and the password field wipe.
	 */
	protected static final String SEC_TO_RESET_CONF = "Sec_to_reset_conf";
	protected static final String SEC_TO_RESET_CLIPBOARD = "Sec_to_reset_clipboard";
	protected static final String SEC_TO_RESET_CAMP_PASS = "Sec_to_reset_camp_pass";
	protected static final String LIMBA = "Limba";
	protected static final String DAY_TO_CHANGE = "Day_to_change";
	/**
	 * Minutes without user interaction before the closing timer ends the app.
	 */
	protected static final String MIN_TO_CLOSE = "Min_to_close";
	protected static final String DIGITS = "Digit";
	protected static final String LOWER = "Lower";
	protected static final String UPPER = "Upper";
	protected static final String SYMBOL = "Symbol";
	/**
	 * When true, calcPass and metGenPassAleator take their four character sets from the stored
	 * custom strings instead of the default string resources.
	 */
	protected static final String ALFABET_CUSTOM = "Alfabet";
	protected static final String DIGITS_CUSTOM = "Digit_custom";
	protected static final String LOWER_CUSTOM = "Lower_custom";
	protected static final String UPPER_CUSTOM = "Upper_custom";
	protected static final String SYMBOL_CUSTOM = "Symbol_custom";
	/**
	 * When true, the exit button asks for confirmation before calling metExit.
	 */
	protected static final String EXIT_DIALOG = "DialogExit";
	/**
	 * Length of the password produced by the random generator button.
	 */
	protected static final String NR_CHAR_RAND_PASS = "Nr_char_rand_pass";
	
	/**
	 * Master password typed in the dialog, kept in memory only. It is static, so it outlives a
	 * re-created activity in the same process until metExit clears it.
	 */
	static String xpmaster ="";
	static boolean xpmasterSet=false;
	/**
	 * Confirmation password and its flag; profiles marked "imp" mix it into the hash, and metReset
	 * clears both.
	 */
	static String xpConf = "";
	static boolean xpConfSet=false;
	/**
	 * Outcome of the last master check; false switches the master dialog title to the
	 * remaining-attempts message.
	 */
	static boolean decriptareOK=true;
	/**
	 * True from onCreate until the master is accepted; metStareFis uses it to tell a fresh start
	 * from a return to an already unlocked screen.
	 */
	static boolean pornire;
	EditText vpassMastText,vpassMastTextConf,vConfPassText,vConfPassText1,obTextParola;
	/**
	 * grup, site, uname and verPass hold the current spinner selections; the x-prefixed strings
	 * are profile values filled by selector.
	 */
	String grup,site,uname,verPass,xpsite,xdate,ximp,numeFis;
	/**
	 * xplungp is the generated password length, and xperioada is the number of days after xdate
	 * before the password is shown as due for change.
	 */
	int xplungp,xverpass,xperioada;
	boolean xpsymb,xpdigit,xpupper,xplower;
	Intent intentEdit, intentSetari;
	ToggleButton vTogglebutpassstelute, vButConfPassStelute,vbutpassstelute;
	boolean primaPornire=false;
	/**
	 * Set to false after rejected input, so the master or confirmation dialog reopens with its
	 * "wrong" title.
	 */
	boolean flagMasterPassConf=true, flagPassConf=true;
	/**
	 * Copy of the password field taken by the butFileCrt button; the file drawer's Save and Read
	 * actions refuse to run while it is empty.
	 */
	String masterFile="";
	SharedPreferences obSetari;
	Editor editor;
	/**
	 * butGenPass marks that Generate was pressed, so a version change regenerates at once. The
	 * three Contor flags record whether each timer object already exists, so it is restarted
	 * rather than created again.
	 */
	boolean butGenPass=false,flagCountDownConfirmare=false,flagCampPassContorPornit = false,flagclipboardContorPornit=false;
	/**
	 * Ensures that only the first opening of the drawer switches it into new-file mode.
	 */
	boolean sdPornit = false;
	CountDownTimer contorPassConf,resetClipboard,resetCampPass;
	/**
	 * Static so that a re-created instance can cancel the timer started by the previous instance
	 * before starting its own.
	 */
	static CountDownTimer contorInchidere;
	static Toast toast;
	/**
	 * Tells the confirmation dialog's OK handler what to run next: "metCLC" continues setup,
	 * "testImpPass" generates the pending password, and any other value only restarts the expiry
	 * timer.
	 */
	String vineDinPtPassConf;
		
	/**
	 * Reads the preferences with a mode chosen by API level and routes to either first-time setup
	 * or unlock. Because xpmaster and xpmasterSet are static, a re-created activity goes through
	 * metCLC straight to metPornireApp and checks the kept master again without showing a dialog.
	 * The idle timer is created last, and metExit depends on it, together with its toast, being
	 * non-null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Must run after setContentView, because it looks up the version spinner in the inflated
		// layout.
		metSetBackSpinVerPass();		
		pornire = true;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			obSetari = getSharedPreferences(SETARI_MEMO, Context.MODE_PRIVATE);
		}else{
			obSetari = getSharedPreferences(SETARI_MEMO, Context.MODE_MULTI_PROCESS);
		}
		// One editor is shared by every write in the class; each change is written with commit,
		// which saves synchronously.
		editor = obSetari.edit();
		// First-start path: folders are created and help opens. The setup dialogs appear later,
		// when onRestart calls metStareFis after help returns.
		if(obSetari.getBoolean(PRIMA_INCARC, true)){			
			metCreareFoldere();
			metOpenHelpPrima();
		}else{
			metStareFis();
			onCreateCompletare();
		}
		if(contorInchidere != null){ contorInchidere.cancel(); }	// un ecran nou (ex. la rotire) inlocuieste contorul vechi
		metContorInchidere();
		contorInchidere.start();
	}
	
	/**
	 * Makes the password field read-only, wires the on-screen menu button, and installs the drawer
	 * listeners. It runs on normal starts and, on first start, only after help reports completion.
	 */
	protected void onCreateCompletare() {		
		metCampParola();
		metCreareButMenu();
		metSertarListen();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the first-start help screen (request 23) finishing with result 32 completes the UI.
		// Results from the menu screens, which use request 1, are ignored here.
		if(requestCode==23 && resultCode==32){				
			onCreateCompletare();
		}
	}

	/**
	 * Starts Help with the primaPornire extra and request code 23, which onActivityResult matches.
	 */
	protected void metOpenHelpPrima() {
		Intent intentHelpPrima = new Intent(this, Help.class);
		intentHelpPrima.putExtra("primaPornire", true);
		startActivityForResult(intentHelpPrima,23);		
	}

	//	***************************** fisiere si cai ********************************** // 
	protected void metCreareFolderFiles(){
		// Opening a file in append mode makes the system create the app's files directory if
		// needed. An empty log0.txt is left there, and existing content is not truncated.
		FileOutputStream fos=null;
		try {fos=getApplicationContext().openFileOutput("log0.txt",MODE_APPEND);} catch (FileNotFoundException e1) {e1.printStackTrace();}
		try {fos.flush();} catch (IOException e) {e.printStackTrace();}
		try {fos.close();} catch (IOException e) {e.printStackTrace();}
				}
	/**
	 * getFilesDir ends in "/files" (6 characters); dropping them gives the app's data directory,
	 * for example /data/data/ro.q3.magicpassfree/files becomes /data/data/ro.q3.magicpassfree.
	 */
	protected String metDirFilesInt(){
		String dirFiles = getApplicationContext().getFilesDir().getAbsolutePath();
		return dirFiles.substring(0, dirFiles.length() - 6);			/// taiem "/files" din cale ca sa ajungem la directorul aplicatiei
		}
	protected void metCreareDirSharedPrefs(){
		// Creates the shared_prefs folder under the app data directory if it does not already
		// exist.
		File setariDir = new File(metDirFilesInt() + "/shared_prefs");
		if(setariDir.exists()){}
		else{	setariDir.mkdirs();	}
		}
	 protected String metPathDirShared(){	 	// calea catre dir de setari (Ex: /data/data/ro.q3.magicpassfree/shared_prefs)
		return new File(metDirFilesInt()+"/shared_prefs").toString();
		}
	protected void metCreareFoldere(){
		metCreareFolderFiles();
		metCreareDirSharedPrefs();
		}
	/**
	 * Chooses among four cases from pornire and the presence of the preferences file. On a fresh
	 * start without the file, it runs first setup with a double master entry. On a fresh start
	 * with the file, it verifies the master. When already unlocked and the file is still there, as
	 * on return from another screen, it only rebuilds the spinners. When already unlocked but the
	 * file is gone, for example after resetTotal, it exits.
	 */
	protected void metStareFis(){
		// verificam daca exista deja fisierul cu preferinte salvate:
		File setariFile = new File(metPathDirShared() + "/" + SETARI_MEMO + ".xml");		
		if(pornire && !setariFile.exists()){	// fisierul nu exista: prima pornire, cerem parola master noua
			primaPornire =true; 
			metCLC(); 				
		}
		if(pornire && setariFile.exists()){	// fisierul exista: verificam parola master salvata
			primaPornire =false;
			metCLC();				
		}
		if(!pornire && setariFile.exists()){
			metSpinGrup();
		}
		if(!pornire && !setariFile.exists()){
			metExit();
		}
		}

	//	*********************************************************************************	//

	protected void metSharedPrefCreare(){
		// Writes every default, including a zero attempt counter and PRIMA_INCARC true, and
		// overwrites any earlier values under these keys. MASTER and MASTER_SETAT are not touched,
		// so the hash saved by the dialog survives.
		editor.putString(LIMBA, "English");			
		editor.putBoolean(ALFABET_CUSTOM, false);
		editor.putInt(NR_INCERCARI, 0);
		editor.putInt(NR_INCERCARI_MAX, 10);
		editor.putBoolean(PRIMA_INCARC, true);
		editor.putBoolean(EXIT_DIALOG, true);
		editor.putInt(MIN_TO_CLOSE, 9);
		// setari default:
		editor.putInt(SEC_TO_RESET_CONF, 60);
		editor.putInt(SEC_TO_RESET_CLIPBOARD, 60);
		editor.putInt(SEC_TO_RESET_CAMP_PASS, 60);
		editor.putInt(DAY_TO_CHANGE, 90);
		editor.putInt(NR_CHAR_RAND_PASS, 16);
		editor.putBoolean(DIGITS, true);
		editor.putBoolean(LOWER, true);
		editor.putBoolean(UPPER, true);
		editor.putBoolean(SYMBOL, true);
		editor.putString(DIGITS_CUSTOM, getResources().getString(R.string.alfabetCustomDigits));
		editor.putString(LOWER_CUSTOM, getResources().getString(R.string.alfabetCustomLower));
		editor.putString(UPPER_CUSTOM, getResources().getString(R.string.alfabetCustomUpper));
		editor.putString(SYMBOL_CUSTOM, getResources().getString(R.string.alfabetCustomSymbol));
		editor.commit();	
		}
	
	/**
	 * Runs once both the master and the confirmation password have been entered on first start. If
	 * the master hash was committed, the first-load flag is cleared and the app unlocks. Otherwise
	 * the half-written file is deleted and the app exits, so the next launch starts setup again.
	 */
	protected void metPornireAppPrima(){		
		metSharedPrefCreare();
		if(obSetari.getBoolean(MASTER_SETAT, false)){
			editor.putBoolean(PRIMA_INCARC, false);
			editor.commit();
			pornire = false; primaPornire = false; metSpinGrup();}
		else{
			File setariFile = new File(metPathDirShared() + "/" + SETARI_MEMO + ".xml"); // parola master nu a fost salvata: stergem fisierul si inchidem app
			if(	setariFile.exists()){setariFile.delete();}		metExit(); }
		}
	
	/**
	 * On a match the app leaves startup mode and builds the spinners. On a mismatch the typed
	 * master is dropped and metCLC reopens the master dialog, whose title now shows the remaining
	 * attempts because decriptareOK is false.
	 */
	protected void metPornireApp(){
		if(metVerifMaster()){
			pornire=false;
			metSpinGrup();
		}
		else{
			xpmaster= null;	xpmasterSet=false;
			metCLC(); 
		}
	}
	
	/**
	 * The stored value has the form "salt:hash". Splitting on ':' recovers the salt, the typed
	 * password is hashed with it, and the whole string is compared. On failure the counter rises,
	 * and reaching the limit wipes everything. For example, with a limit of 10 and 9 stored
	 * failures, one more wrong entry gives 10 >= 10 and resetTotal runs without saving the
	 * counter.
	 */
	protected boolean metVerifMaster(){
		String masterSalvat = obSetari.getString(MASTER, "");
		if(masterSalvat.equals(metHashMaster(xpmaster, masterSalvat.split(":")[0]))){
			decriptareOK=true;
			editor.putInt(NR_INCERCARI, 0); editor.commit();
		}
		else{
			decriptareOK=false;
			int nrInc=  obSetari.getInt(NR_INCERCARI, 0); 
				nrInc ++;			
			if (nrInc >= obSetari.getInt(NR_INCERCARI_MAX, 10)){
				resetTotal();	}
			else  {
				editor.putInt(NR_INCERCARI, nrInc); editor.commit();
					}
				  }
	return decriptareOK;
	}
	
	/**
	 * Deletes the preferences XML under the same shared_prefs path that metPathDirShared builds.
	 * It then calls the closing timer's onFinish directly, which closes any request-1 child screen
	 * and runs metExit. With the file gone, the next launch reads PRIMA_INCARC as true and starts
	 * first-time setup.
	 */
	protected void resetTotal(){
		// Stergem Fisierul SharedPrefs
		String dirFiles = getApplicationContext().getFilesDir().getAbsolutePath();
		String intDirector = dirFiles.substring(0, dirFiles.length() - 6);			/// taiem "/files" din cale ca sa ajungem la directorul aplicatiei
		
		File pathDirShared_file = new File(intDirector +"/shared_prefs");
		String pathDirShared = pathDirShared_file.toString();
		File setariFile = new File(pathDirShared + "/" + SETARI_MEMO + ".xml");
		if(	setariFile.exists()){setariFile.delete();}

		// Stergere data si Inchidere App: 
		contorInchidere.onFinish();
	}	

	/**
	 * Dispatches on three flags. Without an entered master, it always shows the master dialog. On
	 * first start with a master but no confirmation, it asks for the confirmation and marks the
	 * continuation "metCLC". On first start with both, it finishes setup. On a later start, once a
	 * master is entered, it verifies it whatever the confirmation state.
	 */
	protected void metCLC(){
		// Cleared first, so only the branch that opens the confirmation dialog sets a
		// continuation.
		vineDinPtPassConf=null;
		if(primaPornire && !xpmasterSet && !xpConfSet){  metDialogPassMaster(); }
		if(primaPornire && !xpmasterSet &&  xpConfSet){  metDialogPassMaster(); }
		if(primaPornire &&  xpmasterSet && !xpConfSet){  vineDinPtPassConf = "metCLC"; metDialogPassConf();} 	// dupa parola master, cerem parola de confirmare
		if(primaPornire &&  xpmasterSet &&  xpConfSet){  metPornireAppPrima();}
		if(!primaPornire && !xpmasterSet && !xpConfSet){ metDialogPassMaster();}
		if(!primaPornire && !xpmasterSet &&  xpConfSet){ metDialogPassMaster();}
		if(!primaPornire &&  xpmasterSet && !xpConfSet){ metPornireApp();}
		if(!primaPornire &&  xpmasterSet &&  xpConfSet){ metPornireApp();}
			}
	
	// *********************************** dialog PassMaster **********************************//
	
protected String metDialogPassMaster() {
	xpmaster = "";
	LayoutInflater diaInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	View layout = diaInflater.inflate(R.layout.diapassmaster, (ViewGroup) findViewById(R.id.rootdiapassmaster));
	
	vbutpassstelute=(ToggleButton)layout.findViewById(R.id.starTextMPass);
	vpassMastText=(EditText)layout.findViewById(R.id.mpassword);
	vpassMastTextConf = (EditText)layout.findViewById(R.id.mpasswordConf);
	
	TextView vpassMastTextViewConf = (TextView)layout.findViewById(R.id.textMPassConf);
	// setUp afisare confirm pass:	
	if(primaPornire){
		vpassMastTextConf.setVisibility(View.VISIBLE);
		vpassMastTextViewConf.setVisibility(View.VISIBLE);
		vbutpassstelute.setChecked(false);
		mpass_stelute(vbutpassstelute);
	}else{
		vpassMastTextConf.setVisibility(View.GONE);	
		vpassMastTextViewConf.setVisibility(View.GONE);
		vbutpassstelute.setChecked(true);
		mpass_stelute(vbutpassstelute);
	}
	
		
	AlertDialog.Builder diaPassMaster = new AlertDialog.Builder(this);
	diaPassMaster.setView(layout);
	// The normal title appears only when the last check passed and the last input was accepted.
	// Otherwise the title shows max minus used attempts; for example, a limit of 10 with 3
	// failures shows 7.
	if(decriptareOK && flagMasterPassConf){diaPassMaster.setTitle(R.string.mpassTitlu); 	}
	else{															// parola gresita: afisam numarul de incercari ramase
		String nrIncMaster = String.valueOf(obSetari.getInt(NR_INCERCARI_MAX, 10)-obSetari.getInt(NR_INCERCARI, 0));
		String titluMaster= (getResources().getString(R.string.mpassTitluWrong).concat("\n")).concat(getResources().getString(R.string.mpassTitluWrongNrInc1)).concat(nrIncMaster).concat(getResources().getString(R.string.mpassTitluWrongNrInc2));		diaPassMaster.setTitle( titluMaster);	}
	
	diaPassMaster.setPositiveButton(R.string.butGenOk,new DialogInterface.OnClickListener(){
	public void onClick(DialogInterface dialog, int which) {
		xpmaster = vpassMastText.getText().toString();
		String xpmasterConf = vpassMastTextConf.getText().toString();
		// Rejects empty input and, on first start, different text in the two fields. The dialog
		// reopens with the "wrong" title and xpmasterSet stays false.
		if((!xpmaster.equals(xpmasterConf) && primaPornire) || xpmaster.equals("")){
			flagMasterPassConf = false;
			metDialogPassMaster();
		}else{ 	xpmasterSet = true;
				flagMasterPassConf  = true;
			if(primaPornire){		// este prima pornire, valoarea parola master este salvata acum:
			// A fresh 16-byte random salt is encoded in Base64 and becomes the prefix of the
			// stored "salt:hash" string.
			byte[] sare = new byte[16];
			new SecureRandom().nextBytes(sare);
			editor.putString(MASTER, metHashMaster(xpmaster, Base64.encodeToString(sare, Base64.NO_WRAP)));
			editor.putBoolean(MASTER_SETAT, true);
			editor.commit();}
			// Continues the setup or unlock sequence, then restarts the idle countdown from its
			// full length.
			metCLC();
			metRestartContorInchidere();
				}	
			}
		});
	
	diaPassMaster.setNeutralButton(R.string.saveCancel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int which) {			 
			// Metoda Inchidere app:
			metExit();
		}});
	// Non-cancelable on both the builder and the created dialog, so the dialog can only close
	// through OK or the cancel button, and the cancel button exits.
	diaPassMaster.setCancelable(false);
	AlertDialog diaPassMasterAlert = diaPassMaster.create();
	diaPassMasterAlert.show();
	diaPassMasterAlert.setCancelable(false);
	return xpmaster;
		}

/**
 * A checked toggle masks the text, an unchecked one shows it. Both fields always get the same
 * input type.
 */
public void mpass_stelute(View v) {
	if(vbutpassstelute.isChecked()){
	    vpassMastText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
	    vpassMastText.setSelection(vpassMastText.getText().length());  // setam cursorul pe ultima pozitie
	    vpassMastTextConf.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
	    vpassMastTextConf.setSelection(vpassMastTextConf.getText().length());
	}else{	vpassMastText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD| InputType.TYPE_CLASS_TEXT);
	    vpassMastText.setSelection(vpassMastText.getText().length());  
	    vpassMastTextConf.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD| InputType.TYPE_CLASS_TEXT);
	    vpassMastTextConf.setSelection(vpassMastTextConf.getText().length());
	}
}
	
//*********************************** dialog PassConfirmare **********************************//

protected String metDialogPassConf() {
	xpConf = "";
	LayoutInflater diaInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	View layout = diaInflater.inflate(R.layout.diapassconfirm, (ViewGroup) findViewById(R.id.rootdiapassconfirm));
	
	vConfPassText=(EditText)layout.findViewById(R.id.confpassword);
	vConfPassText1=(EditText)layout.findViewById(R.id.confpassword1);
	vButConfPassStelute=(ToggleButton)layout.findViewById(R.id.starTextConfPass);
	if(primaPornire){
		vButConfPassStelute.setChecked(false);confpass_stelute(vButConfPassStelute);
			}else{	vButConfPassStelute.setChecked(true);confpass_stelute(vButConfPassStelute);}
	
	AlertDialog.Builder diaPassConf = new AlertDialog.Builder(this);
	// flagPassConf false means the last attempt was empty or mismatched, so the "wrong" title is
	// shown.
	if(!flagPassConf){diaPassConf.setTitle(R.string.confPassTitluWrong);}
	else{diaPassConf.setTitle(R.string.confPassTitlu);}
	diaPassConf.setView(layout);
	
	diaPassConf.setPositiveButton(R.string.butGenOk,	new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog, int which) {
			xpConf = vConfPassText.getText().toString();			
			String xpConf1 = vConfPassText1.getText().toString();
				if(!xpConf.equals("") && xpConf.equals(xpConf1)){
					xpConfSet=true;
					flagPassConf=true;
				if(vineDinPtPassConf.equals("testImpPass")){
					testImpPass();}
				if(vineDinPtPassConf.equals("metCLC")){
					metCLC();}
				metCountDownConfirmare();				
				}else{
					flagPassConf=false;
					metDialogPassConf(); }
							}
		});
	
	diaPassConf.setNeutralButton(R.string.saveCancel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int which) {			 
			if(primaPornire){
			// Metoda Inchidere app:
			metExit();
			}
				}
			});
	diaPassConf.setCancelable(false);
	AlertDialog diaPassConfAlert = diaPassConf.create();
	diaPassConfAlert.show();
	diaPassConfAlert.setCancelable(false);
	return xpConf;
		}
/**
 * Same masking rule as mpass_stelute, applied to the two confirmation fields.
 */
public void confpass_stelute(View v) {
	if(vButConfPassStelute.isChecked()){
	    vConfPassText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
	    vConfPassText.setSelection(vConfPassText.getText().length());  // setam cursorul pe ultima pozitie
	    vConfPassText1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
	    vConfPassText1.setSelection(vConfPassText1.getText().length());
	}else{	vConfPassText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD| InputType.TYPE_CLASS_TEXT);
	    vConfPassText.setSelection(vConfPassText.getText().length());  
	    vConfPassText1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD| InputType.TYPE_CLASS_TEXT);
	    vConfPassText1.setSelection(vConfPassText1.getText().length());
	}
}

//////////////// Fin dialoguri intrari  parola master si parola confirmare //////////////////////
	
	protected void metSpinGrup(){
		Spinner spin_grouppass = (Spinner) findViewById(R.id.groupPass);
		String [] argp= getResources().getStringArray(R.array.grup);
		ArrayAdapter<String> adapter_grouppass = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, argp);
		adapter_grouppass.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spin_grouppass.setAdapter(adapter_grouppass);
        spin_grouppass.setOnItemSelectedListener(new OnItemSelectedListener() {
        	public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
	        		grup = parent.getItemAtPosition(position).toString();
	        		metSpinSite();}
		    public void onNothingSelected(AdapterView<?> parent) {}
		    });
	}
	protected void metSpinSite(){
		Spinner spinSite = (Spinner) findViewById(R.id.site);
		String [] grupNames= getResources().getStringArray(R.array.grup);
		String [] siteNames= getResources().getStringArray(R.array.site);
		ArrayList<String> arSite = new ArrayList<String>();
		// Group index 0 lists sites 0 to 3, group 1 lists site 3, group 2 lists site 2, and group
		// 3 lists sites 0 and 1. A group matching none of these gives an empty site list.
		if(grup.equals(grupNames[0])){ arSite.add(siteNames[0]); arSite.add(siteNames[1]); arSite.add(siteNames[2]); arSite.add(siteNames[3]); }
		if(grup.equals(grupNames[1])){ arSite.add(siteNames[3]); } 
		if(grup.equals(grupNames[2])){ arSite.add(siteNames[2]); }
		if(grup.equals(grupNames[3])){ arSite.add(siteNames[0]);arSite.add(siteNames[1]); }	
		ArrayAdapter<String>adapter_site = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arSite);
		adapter_site.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spinSite.setAdapter(adapter_site);
		spinSite.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected (AdapterView<?> parent,View view,int position,long id) {
		        	site = parent.getItemAtPosition(position).toString();
		        	metSpinUname();}
			public void onNothingSelected(AdapterView<?> parent) {}
		    });
		}
		/**
		 * Each site has exactly one user name, taken from the same index in the uname array.
		 */
		protected void metSpinUname(){
			Spinner spinUname = (Spinner) findViewById(R.id.userName);
			String [] siteNames= getResources().getStringArray(R.array.site);
			String [] unameNames= getResources().getStringArray(R.array.uname);
			ArrayList<String> arUname = new ArrayList<String>();
			if(site.equals(siteNames[0])){arUname.add(unameNames[0]);}
			if(site.equals(siteNames[1])){arUname.add(unameNames[1]);}
			if(site.equals(siteNames[2])){arUname.add(unameNames[2]);}
			if(site.equals(siteNames[3])){arUname.add(unameNames[3]); }	
			ArrayAdapter<String>adapter_uname = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arUname);
			adapter_uname.setDropDownViewResource(android.R.layout.simple_spinner_item);
			spinUname.setAdapter(adapter_uname);
			spinUname.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected (AdapterView<?> parent,View view,int position,long id) {
			        uname = parent.getItemAtPosition(position).toString();

			        // Choosing a user clears the Generate flag and the field, so a password for
			        // the previous account is never left showing.
			        butGenPass = false;
			        obTextParola =(EditText) findViewById(R.id.password);
					metCampParola();
					obTextParola.setText(null);					
					pass_stelute(null);
					
			        metSpinVerPass();}
				public void onNothingSelected(AdapterView<?> parent) {}
			    });
			}
	
		      
		/**
		 * Below API 11 only, gives the version spinner the platform's default button background.
		 */
		protected void metSetBackSpinVerPass(){
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			Spinner spinVerPass = (Spinner) findViewById(R.id.verPass);
	        spinVerPass.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.btn_default));
									}
		}
		
		/**
		 * Offers two versions, new and old. The chosen text goes into the hash, so switching
		 * versions gives a different password for the same account. Each selection reloads the
		 * profile, regenerates if Generate was already pressed, and restarts the confirmation
		 * expiry when a confirmation password is set.
		 */
		protected void metSpinVerPass(){			
			Spinner spinVerPass = (Spinner) findViewById(R.id.verPass);
					ArrayList<String> arVerPass = new ArrayList<String>();	
			arVerPass.add(getString(R.string.metSpinVerPassNew)); arVerPass.add( getString(R.string.metSpinVerPassOld));
			ArrayAdapter<String>adapter_VerPass = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arVerPass);
			adapter_VerPass.setDropDownViewResource(android.R.layout.simple_spinner_item);
			spinVerPass.setAdapter(adapter_VerPass);
			spinVerPass.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected (AdapterView<?> parent,View view,int position,long id) {
							        verPass = parent.getItemAtPosition(position).toString();
							        selector();						        							        
							        if(butGenPass){testImpPass();}  	// daca s-a apasat butonul de generare, generam din nou parola
							        if(xpConfSet){metCountDownConfirmare();}
								}
				public void onNothingSelected(AdapterView<?> parent) {}
			    });
			}
		protected void metDataSimpla(){	
			TextView obTxtDate = (TextView) findViewById(R.id.textDate);
			obTxtDate.setText(xdate);			
		}
		/**
		 * Adds xperioada days to the parsed xdate and compares the result with now. If no time
		 * remains, the date is shown in red on yellow with a suffix. If parsing fails, data stays
		 * at the current time, so the result is positive and the normal colors are used.
		 */
		protected void metData(){
			TextView obTxtDate = (TextView) findViewById(R.id.textDate);
			SimpleDateFormat obDate = new SimpleDateFormat("yyyy-MMMM-dd_HH:mm:ss_z", Locale.US);
			Date data = new Date();
			try {data = obDate.parse(xdate);} catch (ParseException e) {
			e.printStackTrace();}
			Date acum = new Date();
					// The cast to long comes before the multiplication. For example, 360 days is
					// 31,104,000,000 ms, far beyond the int maximum of 2,147,483,647, while 30
					// days is 2,592,000,000 ms.
					long xperioadaMilisec = (long)xperioada * 24 * 60 * 60 * 1000;			
			long ramas = data.getTime()+ xperioadaMilisec - acum.getTime();			
			if(ramas <= 0){
				obTxtDate.setBackgroundColor(Color.YELLOW);
				obTxtDate.setTextColor(Color.RED);
				obTxtDate.setText(xdate+ getString(R.string.metDataOld) );	 	// a trecut perioada dupa care parola trebuie schimbata
			}
			else{
					int colBackground = getResources().getColor(android.R.color.background_dark);
						int colText =  getResources().getColor(android.R.color.primary_text_dark);
						obTxtDate.setBackgroundColor(colBackground);
						obTxtDate.setTextColor(colText);
						obTxtDate.setText(xdate);
			}
			}
		
	// selector de tipuri de parole:
	protected void selector(){
		String []siteNames = getResources().getStringArray(R.array.site);
		String []unameNames = getResources().getStringArray(R.array.uname);
		if(uname.equals(unameNames[0])){xpsite = siteNames[0]; xplungp = 32; xpsymb = true;  xpdigit = true; xpupper = true;  xplower = true; xdate = "2013-January-17_15:22:44_GMT+02:00"; ximp = "norm"; xperioada = 30;}
		if(uname.equals(unameNames[1])){xpsite = siteNames[1]; xplungp = 4;  xpsymb = false; xpdigit = true; xpupper = false; xplower = false; xdate = "2013-January-17_15:22:44_GMT+02:00"; ximp = "norm"; xperioada = 120;}
		if(uname.equals(unameNames[2])){xpsite = siteNames[2]; xplungp = 8;  xpsymb = false; xpdigit = false; xpupper = true; xplower = true; xdate = "2013-January-17_15:22:44_GMT+02:00"; ximp = "norm"; xperioada = 360;}
		if(uname.equals(unameNames[3])){xpsite = siteNames[3]; xplungp = 16; xpsymb = false; xpdigit = true; xpupper = true; xplower = true; xdate = "2013-January-17_15:22:44_GMT+02:00"; ximp = "imp"; xperioada = 30;}		
		metData();
		
		obTextParola=(EditText) findViewById(R.id.password);	
		metCampParola();
		pass_stelute(null);
		if(ximp.equals("imp")){obTextParola.setHintTextColor(Color.RED);} else{
		obTextParola.setHintTextColor(Color.DKGRAY);}
	}	
		
	/**
	 * Generates the password. For "imp" profiles without a confirmation password, it opens the
	 * confirmation dialog with continuation "testImpPass"; that dialog calls back here after
	 * setting xpConfSet, so the second pass generates.
	 */
	protected void testImpPass(){
		if(ximp.equals("imp")){  					// parolele importante cer parola de confirmare
			if(xpConfSet){		// parola de confirmare e deja setata
			
			vineDinPtPassConf = "";
			String parola = calcPass();
			calcPassAfis(parola);}		
			else{	// cerem parola de confirmare, apoi generam parola
				vineDinPtPassConf = "testImpPass";				
				metDialogPassConf();
			}
		}
		else{ 	String parola = calcPass();
				calcPassAfis(parola);
		}
	}
	
	/**
	 * Text to UTF-8 bytes; the digest input depends on this exact encoding.
	 */
	protected byte[] metConvStrByte(String string){
		byte[] byteSir=null;
		try {byteSir = string.getBytes("UTF-8");} catch (UnsupportedEncodingException e) {e.printStackTrace();}
		return byteSir;
	}
	
	protected String metConvByteStr(byte[] baiti){
		String string= null;
		try {string=new String(baiti, "UTF-8");} catch (UnsupportedEncodingException e) {e.printStackTrace();}
		return string;
	}
	
	/**
	 * Computes the full digest and copies its first nrByteOut bytes. nrByteOut must not exceed the
	 * digest size, 32 for SHA-256, or the copy loop runs past the end of the array.
	 */
	protected byte[] metDigest(byte[] mesaj, int nrByteOut, String algoritm){
		MessageDigest msgMD=null;
		try {msgMD = MessageDigest.getInstance(algoritm);} catch (NoSuchAlgorithmException e) {e.printStackTrace();}
																					
		msgMD.update(mesaj);
		byte[] msgByte = msgMD.digest();
		byte[] msgDigest =  new byte[nrByteOut];
		for(int i=0; i<nrByteOut; i++){ msgDigest[i] = msgByte[i]; }
		return msgDigest;
	}
	
	
	// parola master se salveaza doar ca hash PBKDF2 cu sare: "sare:hash", ambele in Base64
	protected String metHashMaster(String parola, String sare){
		String hash = "";
		try {hash = Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
				new PBEKeySpec(parola.toCharArray(), Base64.decode(sare, Base64.NO_WRAP), 10000, 256)).getEncoded(), Base64.NO_WRAP);
		} catch (Exception e) {e.printStackTrace();}	// sare lipsa sau stricata: hash gol, parola nu se potriveste
		return sare.concat(":").concat(hash);
	}
	
	/**
	 * Deterministic: the same master, site, user, version and, for "imp" profiles, the same
	 * confirmation password always give the same output, so nothing needs to be stored. Each
	 * output character uses one digest byte, so xplungp must stay at 32 or below; the profiles use
	 * 32, 4, 8 and 16.
	 */
	protected String calcPass(){
		
		// Algoritm de generare: SHA256(Masterpass + site + uname + verPass + vector);
		
		String vector_str; // parola de confirmare pentru parolele importante, altfel parola master
		// For ordinary profiles the master is used a second time in place of the confirmation
		// password.
		if(ximp.equals("imp")){vector_str = xpConf;}else{vector_str = xpmaster;}
		
		String vintrare = xpmaster.concat(xpsite).concat(uname).concat(verPass).concat(vector_str);
		byte[] vectorIn = metConvStrByte(vintrare);                                                           // convertesc in byte array
		byte[] passByte = metDigest(vectorIn, 32,"SHA-256");                                             // SHA-256: 32 de octeti

			String inDigit ,inLower ,inUpper ,inSymb;
			if(obSetari.getBoolean(ALFABET_CUSTOM, false)){
				 inDigit = obSetari.getString(DIGITS_CUSTOM, "0000000000");
				 inLower = obSetari.getString(LOWER_CUSTOM, "oooooooooooooooooooooooooo");
				 inUpper = obSetari.getString(UPPER_CUSTOM, "OOOOOOOOOOOOOOOOOOOOOOOOOO");
				 inSymb = obSetari.getString(SYMBOL_CUSTOM, "==========");
			}else{
				 inDigit = getResources().getString(R.string.alfabetDefaultDigits);
				 inLower = getResources().getString(R.string.alfabetDefaultLower);
				 inUpper = getResources().getString(R.string.alfabetDefaultUpper);
				 inSymb = getResources().getString(R.string.alfabetDefaultSymbol);
			}
			// Character sets are appended in a fixed order (digits, lower, upper, symbols).
			// Changing that order, an enabled class or an alphabet string changes every generated
			// password.
			StringBuffer inPass = new StringBuffer();
				if(xpdigit){inPass.append(inDigit);}
				if(xplower){inPass.append(inLower);}
				if(xpupper){inPass.append(inUpper);}
				if(xpsymb){inPass.append(inSymb);}
		String inPassStr = inPass.toString();
		StringBuffer inPassBuff = new StringBuffer();
		// The byte is masked with 0xFF to get 0..255 before the modulo. For example, byte -56
		// becomes 200, and with a 62-character alphabet 200 % 62 = 14 picks index 14.
		for(int i=0; i<xplungp; i++){ inPassBuff.append(inPassStr.charAt( (passByte[i] & 0xFF) % inPassStr.length() ));	}  // fiecare octet alege un caracter din alfabet
		return inPassBuff.toString();
	}
	
	/**
	 * Shows the password and starts the countdown that later clears the field.
	 */
	protected void calcPassAfis(String parola){		
			obTextParola = (EditText) findViewById(R.id.password);
				metCampParola();	
			obTextParola.setText(parola);			
							pass_stelute(null);
			metResetCampPassContor();
	}
	
	/**
	 * TYPE_NULL together with the click and focus settings keeps the keyboard away and lets only
	 * code change the text; two lines without horizontal scrolling let long passwords wrap.
	 */
	protected void metCampParola(){
		obTextParola=(EditText) findViewById(R.id.password);
		obTextParola.setInputType(InputType.TYPE_NULL);
		obTextParola.setLines(2);
		obTextParola.setHorizontallyScrolling(false);
		obTextParola.setLongClickable(false);
		obTextParola.setClickable(false);
		obTextParola.setFocusable(false);
	}		
	
	@SuppressLint({"ServiceCast", "NewApi"})
	@TargetApi(11)
	public void butoane_main(View target) {
	    switch (target.getId()) {
	        case R.id.genPass:		
	        	testImpPass();
	        	// Set after testImpPass, even if that call only opened the confirmation dialog, so
	        	// later version changes regenerate.
	        	butGenPass = true;
	        break;
	        case R.id.reset:
	        	// Forgets the field content and the confirmation password, empties the clipboard,
	        	// and rebuilds the spinners from the group down.
	        	metReset();
	        	metResetClipboard();
	        	metSpinGrup();
	        break;
	        // Empties the clipboard first, then puts the current field text on it through the pre-
	        // or post-API 11 clipboard class. A toast appears only for non-empty text, and the
	        // clipboard wipe timer is (re)started in every case.
	        case R.id.copyPass:
	        	// sterge clipboard
	        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){ClipboardManager clipPassCopy = 			(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);	        		
	        		clipPassCopy.setText(null);	            
	            }else{
	            android.content.ClipboardManager clipPassCopy = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	            android.content.ClipData clip = ClipData.newPlainText("mpass", "");
	            clipPassCopy.setPrimaryClip(clip);
	            }
	        	// incarcare clipboard cu pass
	        	obTextParola = (EditText) findViewById(R.id.password);
	        	String clipEdit = obTextParola.getText().toString();
	        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){ClipboardManager clipPassCopy = 			(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);	        		
		        		clipPassCopy.setText(clipEdit);	
		        		if(clipPassCopy.getText() != null && !clipPassCopy.getText().equals("")){
			        		msgToastScurt(getResources().getString(R.string.msgCopyPass));	
			        		    }
	            }else{
	            android.content.ClipboardManager clipPassCopy = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	            android.content.ClipData clip = ClipData.newPlainText("mpass", clipEdit);
	            clipPassCopy.setPrimaryClip(clip);
	            	if(clipEdit != null && !clipEdit.equals("")){
	            msgToastScurt(getResources().getString(R.string.msgCopyPass));}
	            }
	            metResetClipboardContor();
	        break;
	        case R.id.exit:
	        	if(obSetari.getBoolean(EXIT_DIALOG, true)){
	        		AlertDialog diaExit = new AlertDialog.Builder(this)
					.setMessage(R.string.dialogExitApp)
					.setPositiveButton(R.string.butGenOk, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, 	int which) {
										metExit();
												}
											})
					.setNegativeButton(R.string.butGenCancel, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, 	int which) {										 
								}
							}).create();
					diaExit.show();
	        	}else{metExit();}
	        break;
	        // The random password gets the same field wipe timer as a derived one.
	        case R.id.butRandPass:
	        	metGenPassAleator();
	        	metResetCampPassContor();
	        break;
	        // Copies the shown password into masterFile for the drawer's file actions. The toast
	        // appears only when the field holds real text rather than being empty or showing the
	        // R.string.password placeholder.
	        case R.id.butFileCrt:
	        	String masterFileLucru = metSdPassFileRead();
	        	if(!masterFileLucru.equals(null) && !masterFileLucru.equals("") && !masterFileLucru.equals(getResources().getString(R.string.password))){
	        		msgToastScurt(getResources().getString(R.string.sdPassRead));
	        }
	        break;
	    }
	}
	/**
	 * Switches the handle label as the drawer opens and closes; the first opening also puts the
	 * drawer into new-file mode.
	 */
	protected void metSertarListen(){
		SlidingDrawer sertar = (SlidingDrawer) findViewById (R.id.drawerDirector);
		final TextView obHandle = (TextView)  findViewById (R.id.handle);
		sertar.setOnDrawerCloseListener(new OnDrawerCloseListener() {
            public void onDrawerClosed() {
            	obHandle.setText(R.string.handle);
            }
        });
		sertar.setOnDrawerOpenListener(new OnDrawerOpenListener() {
            public void onDrawerOpened() {            	
            	obHandle.setText(R.string.handleClose);
            	if(!sdPornit){
            	metSdNew();
            	sdPornit = true;} 
            }
        });
	}
	
	// ***************************************	Fisiere (versiune demo) *********     ////
	
	public void metSdButFisiere(View v){
		AutoCompleteTextView obSdFisAuto = (AutoCompleteTextView) findViewById(R.id.numeFis); 
		switch(v.getId()){
		case R.id.sdButFisSave:
			if(obSdFisAuto.equals(null) || obSdFisAuto.getText().toString().equals("")){
				msgToastLung(getString(R.string.sdMsgFisiereSave));
			}else if(masterFile.equals(null) || masterFile.equals("")){
				msgToastLung(getString(R.string.sdMsgFisiereSavePassLipsa));
			}else{
				msgDialog(getResources().getString(R.string.demoVerion));
			}
		break;
		case R.id.sdButFisNew:
			metSdNew();
		break;
		case R.id.sdButFisEdit:
			metSdEdit();
		break;
		case R.id.sdButFisRead:
			if(masterFile.equals(null) || masterFile.equals("")){
				msgToastLung(getString(R.string.sdMsgFisiereSavePassLipsa));
			}else{		
				metSdRead();
			}
		break;
		case R.id.sdButDelete:
			msgDialog(getResources().getString(R.string.demoVerion));
			EditText obSdContinutFis = (EditText) findViewById(R.id.cotinutFis);
			obSdContinutFis.setText("");
			metDirectorFisiere();
		break;
		}			
	}
	
	/**
	 * Read mode: shows the name spinner and read-only text, hides the editor and name field,
	 * enables Delete, disables Save, and swaps the Read button for Edit.
	 */
	protected void metSdRead(){
		// Spinner cu nume fisiere:
		Spinner obSdFisSpin = (Spinner) findViewById(R.id.numeFisSpinner);
		obSdFisSpin.setVisibility(View.VISIBLE);					
		TextView obSdContinutFisRead = (TextView) findViewById(R.id.cotinutFisRead);
		obSdContinutFisRead.setVisibility(View.VISIBLE);
		obSdContinutFisRead.setMovementMethod(new ScrollingMovementMethod());
		
		AutoCompleteTextView obSdFisAuto = (AutoCompleteTextView) findViewById(R.id.numeFis);
		obSdFisAuto.setVisibility(View.INVISIBLE);
						
		EditText obSdContinutFis = (EditText) findViewById(R.id.cotinutFis);
		obSdContinutFis.setVisibility(View.GONE);	
							
		Button obSdButonDelete = (Button) findViewById(R.id.sdButDelete);
		obSdButonDelete.setEnabled(true);
		Button obSdButonSave = (Button) findViewById(R.id.sdButFisSave);
		obSdButonSave.setEnabled(false);
		
		Button obSdButonRead = (Button) findViewById(R.id.sdButFisRead);
		obSdButonRead.setVisibility(View.INVISIBLE);
		Button obSdButonEdit = (Button) findViewById(R.id.sdButFisEdit);
		obSdButonEdit.setVisibility(View.VISIBLE);
		Button obSdButonDone = (Button) findViewById(R.id.sdButDone);
		obSdButonDone.setVisibility(View.INVISIBLE);
		metDirectorFisiere();
	}
	
	/**
	 * Edit mode keeps the current name and content, unlike metSdNew. The Done button is brought to
	 * the front while the content editor has focus, otherwise the name field is. Touching Done
	 * turns it grey; since onTouch returns false the click still fires, which hides the keyboard
	 * and restores dark grey.
	 */
	protected void metSdEdit(){

		Spinner obSdFisSpin = (Spinner) findViewById(R.id.numeFisSpinner);
		obSdFisSpin.setVisibility(View.INVISIBLE);
		
		TextView obSdContinutFisRead = (TextView) findViewById(R.id.cotinutFisRead);
		obSdContinutFisRead.setVisibility(View.GONE);
		
		final AutoCompleteTextView obSdFisAuto = (AutoCompleteTextView) findViewById(R.id.numeFis);
		obSdFisAuto.setVisibility(View.VISIBLE);
			
		final EditText obSdContinutFis = (EditText) findViewById(R.id.cotinutFis);
		obSdContinutFis.setVisibility(View.VISIBLE);	
							
		Button obSdButonDelete = (Button) findViewById(R.id.sdButDelete);
		obSdButonDelete.setEnabled(false);
		Button obSdButonSave = (Button) findViewById(R.id.sdButFisSave);
		obSdButonSave.setEnabled(true);
		
		Button obSdButonRead = (Button) findViewById(R.id.sdButFisRead);
		obSdButonRead.setVisibility(View.VISIBLE);
		Button obSdButonEdit = (Button) findViewById(R.id.sdButFisEdit);
		obSdButonEdit.setVisibility(View.INVISIBLE);
		
		final Button obSdButonDone = (Button) findViewById(R.id.sdButDone);
		obSdButonDone.setVisibility(View.VISIBLE);
		obSdButonDone.setBackgroundColor(Color.DKGRAY);
		
		if(obSdContinutFis.isFocused()){		// altfel aducem in fata campul Nume Fis
			obSdButonDone.bringToFront();
		}else{ obSdFisAuto.bringToFront();}
		obSdContinutFis.setOnFocusChangeListener(new OnFocusChangeListener() {		
			public void onFocusChange(View v, boolean hasFocus) {
				if(obSdContinutFis.isFocused()){
					obSdButonDone.bringToFront();
				}else{ obSdFisAuto.bringToFront();}
			}
		});
		
		obSdButonDone.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				obSdButonDone.setBackgroundColor(Color.DKGRAY);
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		obSdButonDone.setOnTouchListener(new OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				obSdButonDone.setBackgroundColor(Color.GRAY);		
				return false;
			}
		});
		
	metAutoDirectorFisiere();
	}
	
	/**
	 * Same layout switch as metSdEdit, but also empties the name and content fields to start a new
	 * entry.
	 */
	protected void metSdNew(){

		Spinner obSdFisSpin = (Spinner) findViewById(R.id.numeFisSpinner);
		obSdFisSpin.setVisibility(View.INVISIBLE);
		
		TextView obSdContinutFisRead = (TextView) findViewById(R.id.cotinutFisRead);
		obSdContinutFisRead.setVisibility(View.GONE);
		
		final AutoCompleteTextView obSdFisAuto = (AutoCompleteTextView) findViewById(R.id.numeFis);
		obSdFisAuto.setVisibility(View.VISIBLE);
			
		final EditText obSdContinutFis = (EditText) findViewById(R.id.cotinutFis);
		obSdContinutFis.setVisibility(View.VISIBLE);	
							
		Button obSdButonDelete = (Button) findViewById(R.id.sdButDelete);
		obSdButonDelete.setEnabled(false);
		Button obSdButonSave = (Button) findViewById(R.id.sdButFisSave);
		obSdButonSave.setEnabled(true);
		
		Button obSdButonRead = (Button) findViewById(R.id.sdButFisRead);
		obSdButonRead.setVisibility(View.VISIBLE);
		Button obSdButonEdit = (Button) findViewById(R.id.sdButFisEdit);
		obSdButonEdit.setVisibility(View.INVISIBLE);
		
		final Button obSdButonDone = (Button) findViewById(R.id.sdButDone);
		obSdButonDone.setVisibility(View.VISIBLE);
		obSdButonDone.setBackgroundColor(Color.DKGRAY);
		
		if(obSdContinutFis.isFocused()){		// altfel aducem in fata campul Nume Fis
			obSdButonDone.bringToFront();
		}else{ obSdFisAuto.bringToFront();}
		obSdContinutFis.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(obSdContinutFis.isFocused()){
					obSdButonDone.bringToFront();
				}else{ obSdFisAuto.bringToFront();}
			}
		});
		obSdButonDone.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				obSdButonDone.setBackgroundColor(Color.DKGRAY);
	 ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		obSdButonDone.setOnTouchListener(new OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				obSdButonDone.setBackgroundColor(Color.GRAY);		
				return false;
			}
		});
		obSdFisAuto.setText("");
		obSdContinutFis.setText("");
	metAutoDirectorFisiere();
	}
		
	/**
	 * Fills the name spinner with the fixed names from resources. A selection copies the name into
	 * the name field and loads its text. The returned value is read before any selection arrives,
	 * right after numeFis is set to null.
	 */
	protected String metDirectorFisiere(){
		numeFis = null;
		String [] fisiere = getResources().getStringArray(R.array.sdNumeFisiere);
		Spinner obSdFisSpin = (Spinner) findViewById(R.id.numeFisSpinner);
		final ArrayAdapter<String>adaptFis = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fisiere);
		adaptFis.setDropDownViewResource(android.R.layout.simple_spinner_item);
		obSdFisSpin.setAdapter(adaptFis);
		obSdFisSpin.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected (AdapterView<?> parent,View view,int position,long id) {
		        	numeFis = parent.getItemAtPosition(position).toString();
				    AutoCompleteTextView obSdFisAuto = (AutoCompleteTextView) findViewById(R.id.numeFis) ;
				    obSdFisAuto.setText(numeFis);
				    metFisierCriptatCitire(numeFis);
				    }
			public void onNothingSelected(AdapterView<?> parent){ }
		    });
		return numeFis;
	}
	
	/**
	 * Gives the name field autocomplete suggestions from the same fixed name list.
	 */
	protected void metAutoDirectorFisiere(){
		String [] fisiere = getResources().getStringArray(R.array.sdNumeFisiere);
		AutoCompleteTextView obSdFisAuto = (AutoCompleteTextView) findViewById(R.id.numeFis) ;
		final ArrayAdapter<String>adaptFis = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, fisiere);
		obSdFisAuto.setAdapter(adaptFis);
	}
	
	/**
	 * Captures the current password field text as masterFile, or warns and leaves it empty when
	 * the field is blank.
	 */
	protected String metSdPassFileRead(){
		masterFile= "";
		obTextParola = (EditText) findViewById(R.id.password);
		if (obTextParola.getText().toString() != null){
			if(!obTextParola.getText().toString().equals("")){
				masterFile = obTextParola.getText().toString();
			}else{ msgToastLung(getResources().getString(R.string.sdParolaCrt));}			
		}else{ msgToastLung(getResources().getString(R.string.sdParolaCrt));}	
		return masterFile;
	}
	
	/**
	 * Picks one of three string resources by the index of the name in the list; an unknown name
	 * sets null text. The edit and read views both get the same content.
	 */
	protected void metFisierCriptatCitire(String numeFis){
		String [] fisiere = getResources().getStringArray(R.array.sdNumeFisiere);
		String strContinut = null;
		if(numeFis.equals(fisiere[0])){strContinut = getResources().getString(R.string.sdContinutMyBank); } 
		if(numeFis.equals(fisiere[1])){strContinut = getResources().getString(R.string.sdContinutSecretkey); }
		if(numeFis.equals(fisiere[2])){strContinut = getResources().getString(R.string.sdContinutLogin);}
		EditText obSdContinutFis = (EditText) findViewById(R.id.cotinutFis);
		obSdContinutFis.setText(strContinut);
		TextView obSdContinutFisRead = (TextView) findViewById(R.id.cotinutFisRead);
		obSdContinutFisRead.setText(strContinut);		
	}
	
	protected void metResetCampPass(){
		obTextParola=(EditText) findViewById(R.id.password);
		obTextParola.setText(null);		
	}
	
	/**
	 * Clears the field and forgets the confirmation password, so the next "imp" password asks for
	 * it again. The expiry timer, the reset button, exit and the opening of the edit or settings
	 * screens all call this.
	 */
	protected void metReset(){
		metResetCampPass();	metCampParola(); 
	butGenPass = false;
  xpConf=""; xpConfSet =false;
	}
	
	@SuppressLint({"ServiceCast", "NewApi"})
	@TargetApi(11)
	protected void metResetClipboard(){
		//	stergere clipboard
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			ClipboardManager clipPassCopy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);	        		
	        		clipPassCopy.setText(null);	            
	    				}else{
	    					android.content.ClipboardManager clipPassCopy = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	    android.content.ClipData clip = ClipData.newPlainText("mpass", "");
	    			clipPassCopy.setPrimaryClip(clip);
	    				}
	}
	
	/**
	 * Clears the field, confirmation, clipboard, master and masterFile, cancels the toast and the
	 * idle timer, and deletes the bdpass.db database file. It then finishes and ends the process,
	 * which also discards the static fields. The toast and the timer must exist, which onCreate
	 * ensures through metContorInchidere.
	 */
	protected void metExit(){
		metReset();
		metResetClipboard();
		xpmaster="";
		xpmasterSet = false;
		masterFile = "";
				toast.cancel();
				contorInchidere.cancel();
		getDatabasePath("bdpass.db").delete();
			System.gc();
		System.runFinalization();
				finish(); System.exit(0);
	}
////////////////// 
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean tasta= false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			msgToastScurt(getString(R.string.onKeyDownMsg));
			tasta = true; }
		return tasta;
			}
	
//////////// 
		
	public void pass_stelute(View v) {
			vTogglebutpassstelute=(ToggleButton)findViewById(R.id.starTextPass);
			obTextParola=(EditText) findViewById(R.id.password);		
			metCampParola();
		if(vTogglebutpassstelute.isChecked()){
	    obTextParola.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
	    obTextParola.setSelection(obTextParola.getText().length());  // setam cursorul pe ultima pozitie
		}else{	obTextParola.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD| InputType.TYPE_CLASS_TEXT);
	    obTextParola.setSelection(obTextParola.getText().length()); 
		}
	}
	
	/**
	 * Random password, not derived from the master. Length and enabled classes come from settings,
	 * with defaults of 16 and all four classes. Each random byte becomes 0..255 and then an
	 * alphabet index; for example, -3 & 0xFF = 253, and with 10 characters 253 % 10 = 3. With no
	 * class enabled, a message appears and the edit screen opens instead.
	 */
	protected void metGenPassAleator(){
		SecureRandom rand = null;
		try {
			rand = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		int nrChar = obSetari.getInt(NR_CHAR_RAND_PASS, 16);
		byte[] passByte = new byte[nrChar];
		rand.nextBytes(passByte); 
		
			String inDigit ,inLower ,inUpper ,inSymb;
				if(obSetari.getBoolean(ALFABET_CUSTOM, false)){
					 inDigit = obSetari.getString(DIGITS_CUSTOM, "0000000000");
					 inLower = obSetari.getString(LOWER_CUSTOM, "oooooooooooooooooooooooooo");
					 inUpper = obSetari.getString(UPPER_CUSTOM, "OOOOOOOOOOOOOOOOOOOOOOOOOO");
					 inSymb = obSetari.getString(SYMBOL_CUSTOM, "==========");
				}else{
					 inDigit = getResources().getString(R.string.alfabetDefaultDigits);
					 inLower = getResources().getString(R.string.alfabetDefaultLower);
					 inUpper = getResources().getString(R.string.alfabetDefaultUpper);
					 inSymb = getResources().getString(R.string.alfabetDefaultSymbol);
				}
				StringBuffer inPass = new StringBuffer();
					if(obSetari.getBoolean(DIGITS, true)){inPass.append(inDigit);}
					if(obSetari.getBoolean(LOWER, true)){inPass.append(inLower);}
					if(obSetari.getBoolean(UPPER, true)){inPass.append(inUpper);}
					if(obSetari.getBoolean(SYMBOL, true)){inPass.append(inSymb);}
				if(inPass.length() != 0){
		String inPassStr = inPass.toString();
		StringBuffer inPassBuff = new StringBuffer(); 
		for(int i=0; i<nrChar; i++){ inPassBuff.append(inPassStr.charAt( (passByte[i] & 0xFF) % inPassStr.length() ));	} 
		String inPassStr1 = inPassBuff.toString(); 
		obTextParola = (EditText) findViewById(R.id.password);
		metCampParola();	
		obTextParola.setText(inPassStr1);
		pass_stelute(null);
				}
	else{msgToastLung(getResources().getString(R.string.butSaveEdit1));
				metOpenEdit();} 
			}
	
	/////////// Action Menu
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	/**
	 * Lets an on-screen button open the same options menu as the hardware menu key.
	 */
	public void metCreareButMenu() {
		Button menubutt = (Button) findViewById(R.id.butMenu);
		menubutt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();									
			}
		});	 
	}
	
	/**
	 * Help, information and FAQ all open Help with a different extra. They use request 1, as the
	 * edit and settings screens do, which onActivityResult ignores and the closing timer's
	 * finishActivity(1) targets.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean menuItemSelect;
		switch (item.getItemId()) {
		case R.id.buttMenuOne:
			Intent intentHelpInfo = new Intent(this, Help.class);
			intentHelpInfo.putExtra("infoRead", true);
			startActivityForResult(intentHelpInfo,1);				
			menuItemSelect = true;			
		break;
		case R.id.buttMenuTwo:
			Intent intentHelpHelp = new Intent(this, Help.class);
			intentHelpHelp.putExtra("helpRead", true);
			startActivityForResult(intentHelpHelp,1);		
			menuItemSelect = true;			
		break;
		case R.id.buttMenuThree:
			Intent intentFAQ = new Intent(this, Help.class);
			intentFAQ.putExtra("FAQ", true);
			startActivityForResult(intentFAQ,1);		
			menuItemSelect = true;
		break;
		case R.id.buttMenuFour:
			menuItemSelect = true;
		break;
		case R.id.buttMenuFive:
			metOpenEdit();
			menuItemSelect = true;
		break;
		case R.id.buttMenuSix:	
			metOpenSetari();
			menuItemSelect = true;
		break;
	default:
		menuItemSelect = super.onOptionsItemSelected(item);
		break;
		}
	return menuItemSelect;
	}
	
	public void metSchimbConfig(){
	}
	
	/**
	 * Clears the field and confirmation password before leaving for the edit screen; the settings
	 * opener below does the same.
	 */
	protected void metOpenEdit(){
		metReset();
		intentEdit = new Intent(this, EditPassword.class);
		startActivityForResult(intentEdit,1);
	}
	
	protected void metOpenSetari(){
		metReset();
		intentSetari = new Intent(this, SettingPassword.class);
		startActivityForResult(intentSetari,1);
			
	}

	////////////Fin meniu
	
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {		
	}	
	public void onNothingSelected(AdapterView<?> parent) {}
	
	////////////////////////////// contoare inchidere
	
	protected void metContorInchidere(){
		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
    	final String mesaj3 = getResources().getString(R.string.contorInchidereMesaj3);    
		int min = obSetari.getInt(MIN_TO_CLOSE, 9);
		// The product is computed as an int and then widened; this is exact for any minute count
		// below about 35,000.
		final long millisInFuture = min * 60 * 1000;
		final long countDownInterval = 15000;
		contorInchidere = new CountDownTimer(millisInFuture, countDownInterval) {
			public void onTick(long millisUntilFinished) {
				if (millisUntilFinished <= millisInFuture/2){
					long min = millisUntilFinished/1000/60;
					String minStr = String.valueOf(min);				
					String sec = String.valueOf(millisUntilFinished/1000-min*60);
					toast.setText(minStr+":"+sec+mesaj3);
					toast.show();
				}
			}
			public void onFinish() {
				toast.cancel();
				finishActivity(1);
				metExit();				
			}
		};
    }
	/**
	 * Hides the countdown toast and restarts the idle timer from its full length.
	 */
	protected void metRestartContorInchidere(){
		toast.cancel();
		contorInchidere.cancel();
		contorInchidere.start();
	}
	/**
	 * Every key or touch delivered to this activity pushes the automatic close back to a full
	 * period.
	 */
	public void onUserInteraction(){
		metRestartContorInchidere();
	}
	public void onUserLeaveHint(){
	}

	// contor care reseteaza parola de confirmare dupa expirare
	protected void metCountDownConfirmare(){
		int xsec = obSetari.getInt(SEC_TO_RESET_CONF, 60);
		long perioadaPassConf = xsec*1000;
		long intervalPassConf = 30*1000;
		final String xmsgFinalPassConf = getString(R.string.xmsgFinalPassConf);
		if(flagCountDownConfirmare){ contorPassConf.cancel();	contorPassConf.start();
		} else {		
		contorPassConf = new CountDownTimer(perioadaPassConf,intervalPassConf) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				metReset(); metResetClipboard();
				flagCountDownConfirmare = false;
				msgDialog(xmsgFinalPassConf);
			}
		};
		contorPassConf.start();
		flagCountDownConfirmare = true;
		}
	}
	
	/**
	 * Same create-or-restart pattern; on finish it empties the clipboard. The default of 60 gives
	 * 60,000 ms after the last copy.
	 */
	protected void metResetClipboardContor(){
		int xsec = obSetari.getInt(SEC_TO_RESET_CLIPBOARD, 60);
		if(flagclipboardContorPornit){resetClipboard.cancel();	resetClipboard.start();
		}else{
		resetClipboard = new CountDownTimer(xsec*1000,30*1000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				metResetClipboard();
				flagclipboardContorPornit = false;				
			}
		};
		resetClipboard.start();
		flagclipboardContorPornit = true;
		}
	}
	
	/**
	 * Same pattern for the password field: its text is cleared a configured number of seconds
	 * after the last generation.
	 */
	protected void metResetCampPassContor(){
		int xsec = obSetari.getInt(SEC_TO_RESET_CAMP_PASS, 60);
		if(flagCampPassContorPornit){resetCampPass.cancel();	resetCampPass.start();
		}else{
		resetCampPass = new CountDownTimer(xsec*1000,30*1000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				metResetCampPass();
				flagCampPassContorPornit = false;				
			}
		};
		resetCampPass.start();
		flagCampPassContorPornit = true;
		}
	}
		
	///// Dialoguri si toaste
	
	protected void msgDialog(String mesaj){
	AlertDialog msgDialog = new AlertDialog.Builder(this).setMessage(mesaj)
		.setPositiveButton(R.string.butGenOk, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, 	int which) {									
	}
	}).create();
	msgDialog.show();
	}
	
	protected void msgToastLung(String mesajText){
		Toast.makeText(this, mesajText, Toast.LENGTH_LONG).show();
	}
	
	protected void msgToastScurt(String mesajText){
		Toast.makeText(this, mesajText, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returning to this screen runs metStareFis again. On first start, back from help, pornire is
	 * still true, so the setup dialogs begin. When already unlocked, the spinners are rebuilt from
	 * the group down, or the app exits if the preferences file has disappeared.
	 */
	protected void onRestart() {
		super.onRestart();
		metStareFis();
		}
}
