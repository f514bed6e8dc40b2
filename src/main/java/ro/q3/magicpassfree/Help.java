/*
 * Shows help and information pages, each a title plus HTML text from string resources, and two
 * menus listing those pages. The layout holds a scrolling TextView and a ListView; metText and
 * metLista switch which one is visible, and each page or menu method calls one of them first.
 * onCreate picks the starting page from boolean intent extras, butoaneHelp turns four buttons into
 * the info menu, help menu, FAQ or closing the screen, and a tap on a menu row opens its page.
 * Every user interaction restarts the TPasword inactivity counter.
 */
package ro.q3.magicpassfree;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* ***********************************************************
		 * Se apeleaza metoda parinte si se afiseaza sectiunea ceruta
		 * *********************************************************** */
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.help);
		
		// getExtras returns null when the starting intent carried no extras; the layout is then
		// shown as inflated, with no title or text set here.
		Bundle extras = getIntent().getExtras();
	    if(extras !=null)
	    {
	        // Independent ifs, not else-if: when several flags are true each page runs in turn and
	        // the last one in this order wins. E.g. infoRead and FAQ both true ends on the FAQ
	        // page.
	        if (extras.getBoolean("primaPornire",false)){metPrimaPornire();}
	        if (extras.getBoolean("infoRead",false)){metinfoRead();}
	        if (extras.getBoolean("helpRead",false)){methelpRead();}
	        if (extras.getBoolean("infoEdit",false)){metinfoEdit();}
	        if (extras.getBoolean("helpEdit",false)){methelpEdit();}
	        if (extras.getBoolean("infoSetari",false)){metinfoSetari();}
	        if (extras.getBoolean("helpSetari",false)){methelpSetari();}
	        if (extras.getBoolean("FAQ",false)){metFAQ();}
	    }
		
	}//--- onCreate */
	
	/**
	 * Every page method follows this pattern: switch to text mode, set the title, then load one
	 * HTML string resource into helpHinttext.
	 */
	protected void metPrimaPornire(){
		metText();
    	// Three parts joined by " -> "; help pages use helpTitlu for both the first and second
    	// part, info pages use helpInfoTitlu as the second.
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.primaPornireTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.primaPornire);
    	// Html.fromHtml renders the resource's HTML tags as styling instead of showing them
    	// literally.
    	obContinut.setText(Html.fromHtml(text));
	}//primaPornire() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	/**
	 * Help menu: list mode, a three-part title, and rows from R.array.helpContent.
	 */
	protected void metHelpContent(){
		metLista();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpContentTitlu));
    	
    	final ListView obList = (ListView)findViewById(R.id.helpList);
    	// Black marks the help menu; the info menu uses dark gray.
    	obList.setBackgroundColor(Color.BLACK);
    	// Tabel focntii Activity
    	String[] lista = getResources().getStringArray(R.array.helpContent);
        // Copying into an ArrayList gives the adapter a resizable list; the fixed-size list from
        // Arrays.asList throws on add or remove.
        ArrayList<String> listaArray = new ArrayList<String>();
        listaArray.addAll( Arrays.asList(lista) );
        // simple_list_item_1 shows each string as one built-in text row.
        ArrayAdapter<String> adaptList = new ArrayAdapter<String>(this,
        android.R.layout.simple_list_item_1, listaArray);
        obList.setAdapter(adaptList);
        
        // Interceptam executarea comenzii
        obList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Positions map by index, so R.array.helpContent must stay in this order: 0
            // metPrimaPornire, 1 methelpRead, 2 methelpEncrMsg, 3 methelpEdit, 4 methelpSetari, 5
            // methelpAlfabet. A row past 5 matches no branch and does nothing; adding an array
            // item needs a branch here.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){metPrimaPornire();}
                if(position==1){methelpRead();}
                if(position==2){methelpEncrMsg();}
                if(position==3){methelpEdit();}
                if(position==4){methelpSetari();}
                if(position==5){methelpAlfabet();}
            }
        });
		
	}//--- metHelpContent * * * * * * * * * * * * * * * * * * * * * * * * 
	
	/**
	 * Opened by the helpRead extra or by row 1 of the help menu.
	 */
	protected void methelpRead(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpReadTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpRead);
    	obContinut.setText(Html.fromHtml(text));
	}//methelpRead() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	/**
	 * Opened from row 2 of the help menu; no extra in onCreate leads here.
	 */
	protected void methelpEncrMsg(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpMsgTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpMsg);
    	obContinut.setText(Html.fromHtml(text));
	}//methelpEncrMsg() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	/**
	 * Opened by the helpEdit extra or by row 3 of the help menu.
	 */
	protected void methelpEdit(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpEditTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpEdit);
    	obContinut.setText(Html.fromHtml(text));
	}//methelpEdit() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	/**
	 * Opened by the helpSetari extra or by row 4 of the help menu.
	 */
	protected void methelpSetari(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpSetariTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpSetari);
    	obContinut.setText(Html.fromHtml(text));
	}//methelpSetari() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	/**
	 * Opened from row 5 of the help menu; no extra in onCreate leads here.
	 */
	protected void methelpAlfabet(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpAlphabetTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpAlphabet);
    	obContinut.setText(Html.fromHtml(text));
	}//methelpAlfabet() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	/**
	 * Unlike the other pages the FAQ title has two parts; reached by the FAQ extra or the right
	 * button.
	 */
	protected void metFAQ(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpFAQTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpFAQ);
    	obContinut.setText(Html.fromHtml(text));
	}//metFAQ() * * * * * * * * * * * * * * * * * * * * * * * * * * * * 
	
	
	/**
	 * Info menu: same build as the help menu, but from R.array.helpInfoContent, on dark gray and
	 * with eight mapped rows.
	 */
	protected void metinfoContent(){
		metLista();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoContentTitlu));
    	
    	final ListView obList = (ListView)findViewById(R.id.helpList);
    	obList.setBackgroundColor(Color.DKGRAY);
    	// Tabel focntii Activity
    	String[] lista = getResources().getStringArray(R.array.helpInfoContent);
        ArrayList<String> listaArray = new ArrayList<String>();
        listaArray.addAll( Arrays.asList(lista) );
        // The copied ArrayList is passed here so the adapter holds a resizable list rather than
        // the resource array itself.
        ArrayAdapter<String> adaptList = new ArrayAdapter<String>(this,
        android.R.layout.simple_list_item_1, listaArray);
        obList.setAdapter(adaptList);
        
        // Interceptam executarea comenzii
        obList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Positions 0 to 7 map in array order to metinfoApp, metinfoRead, metinfoEncrMsg,
            // metinfoEdit, metinfoSetari, metinfoAlfabet, metinfoPrivacy and metinfoEula; rows
            // past 7 do nothing.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){metinfoApp();}
                if(position==1){metinfoRead();}
                if(position==2){metinfoEncrMsg();}
                if(position==3){metinfoEdit();}
                if(position==4){metinfoSetari();}
                if(position==5){metinfoAlfabet();}
                if(position==6){metinfoPrivacy();}
                if(position==7){metinfoEula();}
            }
        });
	}//--- metinfoContent * * * * * * * * * * * * * * * * * * * * * * * * 
	
	/**
	 * Opened from row 0 of the info menu; no extra in onCreate leads here.
	 */
	protected void metinfoApp(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoAppTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpInfoApp);
    	obContinut.setText(Html.fromHtml(text));
	}//metinfoApp() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	/**
	 * Opened by the infoRead extra or by info row 1.
	 */
	protected void metinfoRead(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoReadTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpInfoRead);
    	obContinut.setText(Html.fromHtml(text));
	}//metinfoRead() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	protected void metinfoEncrMsg(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoReadMsgTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpInfoReadMsg);
    	obContinut.setText(Html.fromHtml(text));
	}//metinfoEncrMsg() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	/**
	 * Opened by the infoEdit extra or by info row 3.
	 */
	protected void metinfoEdit(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoEditTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpInfoEdit);
    	obContinut.setText(Html.fromHtml(text));
	}//metinfoEdit() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	/**
	 * Opened by the infoSetari extra or by info row 4.
	 */
	protected void metinfoSetari(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoSetariTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpInfoSetari);
    	obContinut.setText(Html.fromHtml(text));
	}//metinfoSetari() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	protected void metinfoAlfabet(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoAlphabetTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpInfoAlphabet);
    	obContinut.setText(Html.fromHtml(text));
	}//metinfoAlfabet() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	protected void metinfoPrivacy(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoPrivacyTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpInfoPrivacy);
    	obContinut.setText(Html.fromHtml(text));
	}//metinfoPrivacy() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	protected void metinfoEula(){
		metText();
    	setTitle(getResources().getString(R.string.helpTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoTitlu)+" -> "+
    	getResources().getString(R.string.helpInfoEulaTitlu));
    	
    	 // Preiau OBIECTELE din formular
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	
    	// Atribuire continut
    	String text = getResources().getString(R.string.helpInfoEula);
    	obContinut.setText(Html.fromHtml(text));
	}//metinfoEula() * * * * * * * * * * * * * * * * * * * * * * * * 
	
	/**
	 * List mode: hides the ScrollView and the TextView inside it and shows the list; metText
	 * reverses all three.
	 */
	protected void metLista(){
		ScrollView scrollView = (ScrollView)findViewById(R.id.helpHinttextScroll);
    	scrollView.setVisibility(View.GONE);
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	obContinut.setVisibility(View.GONE);
    	ListView obList = (ListView)findViewById(R.id.helpList);
    	obList.setVisibility(View.VISIBLE);
	}//--- metLista()
	
	/**
	 * Because every page calls this before writing text, a page opened from a menu row replaces
	 * the list on screen.
	 */
	protected void metText(){
		ScrollView scrollView = (ScrollView)findViewById(R.id.helpHinttextScroll);
    	scrollView.setVisibility(View.VISIBLE);
    	TextView obContinut = (TextView)findViewById(R.id.helpHinttext);
    	obContinut.setVisibility(View.VISIBLE);
    	ListView obList = (ListView)findViewById(R.id.helpList);
    	obList.setVisibility(View.GONE);
	}//--- metText()
	
	/**
	 * Public with a single View parameter, the form a layout's android:onClick handler needs; it
	 * dispatches on the clicked view's id, and ids not listed are ignored.
	 */
	public void butoaneHelp(View target) {
		switch( target.getId() ) {
			case R.id.helpLeftBut: metinfoContent(); break;				
			case R.id.helpMenuBut: metHelpContent(); break;
			case R.id.helpRightBut: metFAQ(); break;
			// Result code 32 is set before finish so a caller that started this screen for a
			// result receives it; leaving by Back keeps the default RESULT_CANCELED.
			case R.id.helpCloseBut: setResult(32);finish(); break;
		} //---switch
	} //--- butoaneHelp
	
    /* ********************************************************************************* 
     * Mesaj de tip Toast lung
     * ********************************************************************************* */
    protected void msgToastLung(String mesajText){
    	// Long toast helper; msgToastScurt below differs only in using the short duration.
    	Toast.makeText(this, mesajText, Toast.LENGTH_LONG).show();	
    }//--- msgToast */
    
    /* ********************************************************************************* 
     * Mesaj de tip Toast scurt
     * ********************************************************************************* */
    protected void msgToastScurt(String mesajText){
    	Toast.makeText(this, mesajText, Toast.LENGTH_SHORT).show();	
    }//--- msgToast */
    
	/* ********************************************************************************* 
	 * Detectarea interactiunii si resetarea timerului inactivare.
	 * ********************************************************************************* */
	public void onUserInteraction() {
		// Same restart as the other screens: the cancel before start makes
		// TPasword.contorInchidere count again from the beginning on every event; both static
		// fields must already be set.
		TPasword.toast.cancel();
		TPasword.contorInchidere.cancel();
		TPasword.contorInchidere.start();
	} //onUserInteraction()
} //--- class Help
