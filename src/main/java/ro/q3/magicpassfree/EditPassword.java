/*
 * Runs one screen for entering, browsing and checking a single password entry: site, user name,
 * group, length, character classes, a sensitivity flag and a change period in days. It has two
 * modes. In new/edit mode the text fields and options are editable. In search mode a chain of
 * spinners (group, then site, then user name) fills the fields, and selector loads fixed values
 * for the chosen user name. The four character-class choices are written to the shared preferences
 * file named by SETARI_MEMO, and xmetNew reads them back as defaults. onCreate must set the layout
 * and open the preferences before xmetNew runs, because xmetNew reads obSetari and looks up views.
 * Every user interaction restarts the timers kept as static fields in TPasword.
 */
package ro.q3.magicpassfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The class implements OnItemSelectedListener, but its own callbacks are empty. Each spinner gets
 * its own anonymous listener instead.
 */
public class EditPassword extends Activity implements AdapterView.OnItemSelectedListener
{
	/**
	 * These are keys in the preference file. The four class flags default to true when a key is
	 * absent, and DAY_TO_CHANGE defaults to 90 in xmetNew.
	 */
	protected static final String LOWER = "Lower";
	protected static final String UPPER = "Upper";
	protected static final String DIGITS = "Digit";
	protected static final String SYMBOL = "Symbol";
	protected static final String DAY_TO_CHANGE = "Day_to_change";
	protected static final String SETARI_MEMO = "setarisoft";
	
	/**
	 * Both are set once in onCreate. The checkbox handlers reuse the same editor and commit after
	 * every change.
	 */
	SharedPreferences obSetari;
	SharedPreferences.Editor editor;
	Intent intentHelp;
	Intent intentRead;
	Intent intentSetari;
	
	int xid = 0;
	/**
	 * These fields hold the entry currently on screen. Class flags are kept as the strings "true"
	 * or "false", and ximp as "imp" or "norm". xlungime must be a decimal string from 4 to 32
	 * because xmetSpinLung turns it into a spinner position.
	 */
	String xgrup, xsite, xuname, xlungime, xsymb, xdigit, xupper, xlower, xdate, ximp;
	/**
	 * xverpass is shown as "v." followed by the number. xperioada is the change period in days,
	 * used by metDateAfis to decide whether the date is old.
	 */
	int xverpass, xperioada;
	/**
	 * This is true while the screen is in search mode and false in new or edit mode.
	 */
	boolean xEditSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.edit);
	    // This must come after setContentView, because it looks the spinner up in the inflated
	    // layout.
	    metSetBackSpinLung();
	    // Before Honeycomb the preferences open with MODE_PRIVATE. Later versions use
	    // MODE_MULTI_PROCESS, so values written by another process are read again.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
	    	obSetari = getSharedPreferences(SETARI_MEMO, Context.MODE_PRIVATE);
	    }
	    else
	    {
	    	obSetari = getSharedPreferences(SETARI_MEMO, Context.MODE_MULTI_PROCESS);
	    }
	    editor =obSetari.edit();
	    // xmetNew needs obSetari from the lines above, since it reads the class flags and the
	    // period from it.
	    xmetNew();
	    metCreareButMenu();
    }
	/**
	 * The default button background is applied to the length spinner only on versions before
	 * Honeycomb.
	 */
	protected void metSetBackSpinLung ()
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
	    {
			Spinner spiLung = (Spinner) findViewById(R.id.lungPass);
			spiLung.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.btn_default));
	    }
	}
	protected void metAutoCompSite ()
	{
		AutoCompleteTextView obTxtSite;
		obTxtSite = (AutoCompleteTextView) findViewById(R.id.site);
		// Site suggestions come from the resource array R.array.site, not from any stored entries.
		String[] xarSite = getResources().getStringArray(R.array.site);
		 ArrayAdapter<String> adapter_site = 
					new ArrayAdapter<String>(this, 
						android.R.layout.simple_dropdown_item_1line, xarSite);
		 obTxtSite.setAdapter(adapter_site);
	}
	protected void metAutoCompUname ()
	{
		AutoCompleteTextView obTxtUname;
		obTxtUname = (AutoCompleteTextView) findViewById(R.id.userName);
		String[] xarUname = getResources().getStringArray(R.array.uname);
		 ArrayAdapter<String> adapter_uname = 
					new ArrayAdapter<String>(this, 
						android.R.layout.simple_dropdown_item_1line, xarUname);
		 obTxtUname.setAdapter(adapter_uname);
	}
	/**
	 * Only entries 1 to 3 of R.array.grup are offered as suggestions, so the array needs at least
	 * four items. Entry 0 is offered only by the search-mode group spinner.
	 */
	protected void metAutoCompGrup ()
	{
		AutoCompleteTextView obTxtGrup;
		obTxtGrup = (AutoCompleteTextView) findViewById(R.id.autoGroupPass);
		String[] argp = getResources().getStringArray(R.array.grup);
		ArrayList<String> xargp = new ArrayList<String>();
		xargp.add(argp[1]);
		xargp.add(argp[2]);
		xargp.add(argp[3]);
		 ArrayAdapter<String> adapter_grouppass = 
					new ArrayAdapter<String>(this, 
						android.R.layout.simple_dropdown_item_1line, xargp);
		 obTxtGrup.setAdapter(adapter_grouppass);
	}
	/**
	 * Resets the screen to a blank entry. The fields are filled first because the widget helpers
	 * below read them: setButCheck reads the flags, and xmetSpinLung reads xlungime. For example,
	 * "12" selects spinner position 8.
	 */
	protected void xmetNew()
	{
		xsite = "";
		xuname = "";
		xgrup = "";
		xlungime = "12";
		xEditSearch = false;
		xverpass = 1;
		
		// Each boolean preference is turned into the string form that setButCheck and the save
		// check compare against.
		if (obSetari.getBoolean(DIGITS, true)) 
		{	
			xdigit = "true";
		}
		else 
		{
			xdigit = "false";
		}
		if (obSetari.getBoolean(LOWER, true)) 
		{
			xlower = "true";
		}
		else 
		{
			xlower = "false";
		}
		if (obSetari.getBoolean(UPPER, true)) 
		{
			xupper = "true";
		}
		else 
		{
			xupper = "false";

		}
		if (obSetari.getBoolean(SYMBOL, true)) 
		{
			xsymb = "true";
		}
		else 
		{
			xsymb = "false";		
		}
		ximp = "norm";
		// The period comes from preferences each time, so a value saved elsewhere under
		// DAY_TO_CHANGE becomes the default for a new entry.
		xperioada = obSetari.getInt(DAY_TO_CHANGE, 90);// default
		
		// metData stamps xdate with the current time and resets the date label to normal colours
		// before the other widgets are refreshed.
		metData();
		setButCheck();
		xmetSpinLung();
		metAutoCompSite();
		metAutoCompUname();
		metAutoCompGrup();
		xmetSpinGrupAfis(xgrup);
		metSetVers();
		metSetPerioada();
//Afisare disp corespunzatoare
		EditText obPamplezir;
		obPamplezir = (EditText) findViewById (R.id.pamplezir);
		// This text field is shown only in search mode. GONE removes it from the layout here.
		obPamplezir.setVisibility(View.GONE);
		//		disp sir caractere site
		//		disp sir caractere uname
		//		disp sir caractere grup
		AutoCompleteTextView obTxtSite;
		obTxtSite = (AutoCompleteTextView) findViewById(R.id.site);
		obTxtSite.setVisibility(View.VISIBLE);
		obTxtSite.setSingleLine();
		obTxtSite.setText(xsite);
		AutoCompleteTextView obTxtUname;
		obTxtUname = (AutoCompleteTextView) findViewById(R.id.userName);
		obTxtUname.setVisibility(View.VISIBLE);
		obTxtUname.setSingleLine();
		obTxtUname.setText(xuname);
		AutoCompleteTextView obTxtGrup;
		obTxtGrup = (AutoCompleteTextView) findViewById(R.id.autoGroupPass);
		obTxtGrup.setVisibility(View.VISIBLE);
		obTxtGrup.setSingleLine();
		obTxtGrup.setText(xgrup);
//		disp spinner grup
		Spinner spin_grouppass = (Spinner) findViewById(R.id.groupPass);
		// The search spinners are made INVISIBLE rather than GONE. They keep their layout space,
		// so the visible text fields stay in place when the mode switches.
		spin_grouppass.setVisibility(View.INVISIBLE);
//		disp spinner site
		Spinner xspinSite = (Spinner) findViewById (R.id.spnSiteCauta);
		xspinSite.setVisibility(View.INVISIBLE);
//		disp spinner uname
		Spinner xspinUname = (Spinner) findViewById (R.id.spnUnameCauta);
		xspinUname.setVisibility(View.INVISIBLE);
//		disp editmode
		Button obButEdit  = (Button) findViewById(R.id.butEdit);
		obButEdit.setVisibility(View.INVISIBLE);
//		disp edit search
		Button obButSearch  = (Button) findViewById(R.id.butSearch);
		obButSearch.setVisibility(View.VISIBLE);
		
//		aplicare functii		
		//		spinner lungime
		Spinner spin_lungpass = (Spinner) findViewById(R.id.lungPass);
		spin_lungpass.setEnabled(true);
//		butoane check symb si digitz
		CheckBox xlowerBox = (CheckBox) findViewById(R.id.lowercase);
		xlowerBox.setEnabled(true);
		CheckBox xupperBox = (CheckBox) findViewById(R.id.uPPERCASE);
		xupperBox.setEnabled(true);
		CheckBox xdigitBox = (CheckBox) findViewById(R.id.digits);
		xdigitBox.setEnabled(true);
		CheckBox xsymbBox = (CheckBox) findViewById(R.id.spSymbols);
		xsymbBox.setEnabled(true);
		CheckBox xsensibBox = (CheckBox) findViewById(R.id.sensibPass);
		xsensibBox.setEnabled(true);
//		dezactive butoane sterge
		Button sterge  = (Button) findViewById(R.id.delete);
		// Delete is enabled only in search mode, where an existing entry has been picked.
		sterge.setEnabled(false);
//		activare buton Save
		Button save  = (Button) findViewById(R.id.save);
		save.setEnabled(true);
//		activare editText Period
		EditText obPerioada = (EditText) findViewById(R.id.textPerioada);
		obPerioada.setEnabled(true);
		// Removing focus keeps the period field from being the first field to take input when the
		// screen resets.
		obPerioada.clearFocus();
	}
	/**
	 * Switches back from search mode to editing while keeping the values the search cascade and
	 * selector loaded. It does not reload preferences or call metSetPerioada, so the period text
	 * stays as selector left it. metData does restamp xdate with the current time, which replaces
	 * the date that selector loaded.
	 */
	protected void xmetEdit()
	{
		setButCheck();
		xmetSpinLung();
		metAutoCompUname();
		metAutoCompGrup();
		metData();
		xmetSpinGrupAfis(xgrup);// param var in loc de xgrup
		metSetVers();
//Afisare disp corespunzatoare
		EditText obPamplezir;
		obPamplezir = (EditText) findViewById (R.id.pamplezir);
		obPamplezir.setVisibility(View.GONE);
		//		disp sir caractere site
		//		disp sir caractere uname
		//		disp sir caractere grup
		AutoCompleteTextView obTxtSite;
		obTxtSite = (AutoCompleteTextView) findViewById(R.id.site);
		obTxtSite.setVisibility(View.VISIBLE);
		obTxtSite.setSingleLine();
		String[] xarSite = getResources().getStringArray(R.array.site);
		 ArrayAdapter<String> adapter_site = 
					new ArrayAdapter<String>(this, 
						android.R.layout.simple_dropdown_item_1line, xarSite);
		 // adapter scos temporar ca setText sa nu deschida lista de sugestii
		 obTxtSite.setAdapter(null);
		 obTxtSite.setText(xsite);
		 obTxtSite.setAdapter(adapter_site);
		 // The cursor goes to the end of the restored site text, so typing appends to it.
		 int posCursor = obTxtSite.length();
		 obTxtSite.setSelection(posCursor);
		 
		AutoCompleteTextView obTxtUname;
		obTxtUname = (AutoCompleteTextView) findViewById(R.id.userName);
		obTxtUname.setVisibility(View.VISIBLE);
		obTxtUname.setSingleLine();
		obTxtUname.setText(xuname);
		AutoCompleteTextView obTxtGrup;
		obTxtGrup = (AutoCompleteTextView) findViewById(R.id.autoGroupPass);
		obTxtGrup.setVisibility(View.VISIBLE);
		obTxtGrup.setSingleLine();
		obTxtGrup.setText(xgrup);
//		disp spinner grup
		Spinner spin_grouppass = (Spinner) findViewById(R.id.groupPass);
		spin_grouppass.setVisibility(View.INVISIBLE);
//		disp spinner site
		Spinner xspinSite = (Spinner) findViewById (R.id.spnSiteCauta);
		xspinSite.setVisibility(View.INVISIBLE);
//		disp spinner uname
		Spinner xspinUname = (Spinner) findViewById (R.id.spnUnameCauta);
		xspinUname.setVisibility(View.INVISIBLE);
//		disp editmode
		Button obButEdit  = (Button) findViewById(R.id.butEdit);
		obButEdit.setVisibility(View.INVISIBLE);
//		disp edit search
		Button obButSearch  = (Button) findViewById(R.id.butSearch);
		obButSearch.setVisibility(View.VISIBLE);
		
//		aplicare functii		
		//		spinner lungime
		Spinner spin_lungpass = (Spinner) findViewById(R.id.lungPass);
		spin_lungpass.setEnabled(true);
//		butoane check symb si digitz
		CheckBox xlowerBox = (CheckBox) findViewById(R.id.lowercase);
		xlowerBox.setEnabled(true);
		CheckBox xupperBox = (CheckBox) findViewById(R.id.uPPERCASE);
		xupperBox.setEnabled(true);
		CheckBox xdigitBox = (CheckBox) findViewById(R.id.digits);
		xdigitBox.setEnabled(true);
		CheckBox xsymbBox = (CheckBox) findViewById(R.id.spSymbols);
		xsymbBox.setEnabled(true);
		CheckBox xsensibBox = (CheckBox) findViewById(R.id.sensibPass);
		xsensibBox.setEnabled(true);
//		dezactive butoane sterge
		Button sterge  = (Button) findViewById(R.id.delete);
		sterge.setEnabled(false);
//		activare buton Save
		Button save  = (Button) findViewById(R.id.save);
		save.setEnabled(true);
//		activare editText Period
		EditText obPerioada = (EditText) findViewById(R.id.textPerioada);
		obPerioada.setEnabled(true);
		obPerioada.clearFocus();
	}
	/**
	 * The version label is disabled, so it is for display only.
	 */
	protected void metSetVers()
	{
		TextView obTxtVers;
		obTxtVers = (TextView) findViewById(R.id.verPass);
		obTxtVers.setText("v." + String.valueOf(xverpass));
		obTxtVers.setEnabled(false);
	}
	protected void metSetPerioada()
	{
		EditText obPerioada = (EditText) findViewById (R.id.textPerioada);
		obPerioada.setText(String.valueOf(xperioada));
	}
	/**
	 * An empty or exactly "0" period shows a long toast and leaves xperioada unchanged. Any other
	 * text goes to parseInt. Text that is not numeric makes parseInt throw NumberFormatException.
	 * Text such as "00" parses to 0, because only the exact string "0" is checked.
	 */
	protected void metGetPerioada()
	{
		EditText obPerioada = (EditText) findViewById (R.id.textPerioada);
		if (obPerioada.getText().toString().equals("") || obPerioada.getText().toString().equals("0"))
		{
			msgToastLung (getString(R.string.metGetPerioada));
		}
		else
		{
			xperioada = Integer.parseInt(obPerioada.getText().toString());
		}
	}
	
	/**
	 * Enters search mode. It rebuilds the group spinner, whose listener starts the group, site and
	 * user name cascade. It swaps the text fields for spinners and disables the options, the
	 * period and Save while enabling Delete.
	 */
	protected void xmetSearch()
	{
		xmetSpinGrup();
		EditText obPamplezir;
		obPamplezir = (EditText) findViewById (R.id.pamplezir);
		obPamplezir.setVisibility(View.VISIBLE);
		
		//disp sir caractere site
		//disp sir caractere uname
		//disp sir caractere grup
		AutoCompleteTextView obTxtSite;
		obTxtSite = (AutoCompleteTextView) findViewById(R.id.site);
		obTxtSite.setVisibility(View.INVISIBLE);
		AutoCompleteTextView obTxtUname;
		obTxtUname = (AutoCompleteTextView) findViewById(R.id.userName);
		obTxtUname.setVisibility(View.INVISIBLE);
		AutoCompleteTextView obTxtGrup;
		obTxtGrup = (AutoCompleteTextView) findViewById(R.id.autoGroupPass);
		obTxtGrup.setVisibility(View.INVISIBLE);
//		disp spinner grup
		Spinner spin_grouppass = (Spinner) findViewById(R.id.groupPass);
		spin_grouppass.setVisibility(View.VISIBLE);
//		disp spinner site
		Spinner xspinSite = (Spinner) findViewById (R.id.spnSiteCauta);
		xspinSite.setVisibility(View.VISIBLE);
//		disp spinner uname
		Spinner xspinUname = (Spinner) findViewById (R.id.spnUnameCauta);
		xspinUname.setVisibility(View.VISIBLE);
//		disp editmode
		Button obButEdit  = (Button) findViewById(R.id.butEdit);
		obButEdit.setVisibility(View.VISIBLE);
//		disp edit search
		Button obButSearch  = (Button) findViewById(R.id.butSearch);
		obButSearch.setVisibility(View.INVISIBLE);
//		aplicare functii
//		spinner lungime
		Spinner spin_lungpass = (Spinner) findViewById(R.id.lungPass);
		spin_lungpass.setEnabled(false);
//		butoane check symb si digitz
		CheckBox xlowerBox = (CheckBox) findViewById(R.id.lowercase);
		xlowerBox.setEnabled(false);
		CheckBox xupperBox = (CheckBox) findViewById(R.id.uPPERCASE);
		xupperBox.setEnabled(false);
		CheckBox xdigitBox = (CheckBox) findViewById(R.id.digits);
		xdigitBox.setEnabled(false);
		CheckBox xsymbBox = (CheckBox) findViewById(R.id.spSymbols);
		xsymbBox.setEnabled(false);
		CheckBox xsensibBox = (CheckBox) findViewById(R.id.sensibPass);
		xsensibBox.setEnabled(false);
//		activare buton sterge
		Button sterge  = (Button) findViewById(R.id.delete);
		sterge.setEnabled(true);
//		dezactivare buton Save
		Button save  = (Button) findViewById(R.id.save);
		save.setEnabled(false);
//		dezactivare editText Period
		EditText obPerioada = (EditText) findViewById(R.id.textPerioada);
		obPerioada.setEnabled(false);
	}
	/**
	 * Unlike the suggestion list, this adapter holds the whole R.array.grup, including entry 0.
	 */
	protected void xmetSpinGrup()
	{
		Spinner spin_grouppass = (Spinner) findViewById(R.id.groupPass);
		String[] xargp = getResources().getStringArray(R.array.grup);
		ArrayAdapter<String> adapter_grouppass = 
				new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, xargp);
		adapter_grouppass.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spin_grouppass.setAdapter(adapter_grouppass);
		spin_grouppass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
                // A selection, including the one the spinner reports when it first shows an item,
                // is copied into xgrup and the group text field. The site spinner is then rebuilt
                // for that group.
                xgrup = parent.getItemAtPosition(position).toString();
                AutoCompleteTextView obTxtGrup;
        		obTxtGrup = (AutoCompleteTextView) findViewById(R.id.autoGroupPass);
        		obTxtGrup.setText(xgrup);
        		xmetSpinSite();
                
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});		
			
	}
	/**
	 * Shows the given group in the textGroupPass label, separate from the editable group field.
	 */
	protected void xmetSpinGrupAfis(String grup)
	{
		TextView obTextGrupPass;
		obTextGrupPass = (TextView) findViewById(R.id.textGroupPass);
		obTextGrupPass.setText(grup);// param var in loc de xgrup	
	}
	/**
	 * The list holds the 29 lengths from 4 to 32, so a position is the length minus 4. For
	 * example, "16" selects position 12 and "32" selects position 28. If xlungime is not numeric,
	 * Integer.valueOf throws.
	 */
	protected void xmetSpinLung()
	{
		Spinner spin_lungpass = (Spinner) findViewById(R.id.lungPass);
		String[] arlp = 
			{"4","5","6","7","8","9","10","11","12","13",
			"14","15","16","17","18","19","20","21","22","23",
			"24","25","26","27","28","29","30","31","32"};
		ArrayAdapter<String> adapter_lungpass = 
				new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arlp);
		adapter_lungpass.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spin_lungpass.setAdapter(adapter_lungpass);
		spin_lungpass.setSelection(Integer.valueOf(xlungime) - 4);
		spin_lungpass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
                        // The listener writes the chosen text back into xlungime, so the spinner
                        // and the field stay in step.
                        xlungime = parent.getItemAtPosition(position).toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});		
	}
	/**
	 * Which sites are listed depends on the group: R.array.grup entry 0 lists site entries 0 to 3,
	 * entry 1 lists site 3, entry 2 lists site 2, and entry 3 lists sites 0 and 1. The checks are
	 * separate ifs. A group that matches none gives an empty spinner, which stops the cascade.
	 */
	protected void xmetSpinSite()
	{
		Spinner xspinSite = (Spinner) findViewById(R.id.spnSiteCauta);
		String[] argp = getResources().getStringArray(R.array.grup);
		String[] arSite = getResources().getStringArray(R.array.site);
		ArrayList<String> xarSite = new ArrayList<String>();
		if (xgrup.equals(argp[0]))
		{
			xarSite.add(arSite[0]);
			xarSite.add(arSite[1]);
			xarSite.add(arSite[2]);
			xarSite.add(arSite[3]);
		}
		if (xgrup.equals(argp[1]))
		{
			xarSite.add(arSite[3]);
		}
		if (xgrup.equals(argp[2]))
		{
			xarSite.add(arSite[2]);
		}
		if (xgrup.equals(argp[3]))
		{
			xarSite.add(arSite[0]);
			xarSite.add(arSite[1]);
		}
		ArrayAdapter<String> adapter_site = 
				new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, xarSite);
		adapter_site.setDropDownViewResource(android.R.layout.simple_spinner_item);
		xspinSite.setAdapter(adapter_site);
		xspinSite.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
                // The chosen site goes into xsite and the site text field before the user name
                // spinner is rebuilt, because xmetSpinUname reads xsite.
                xsite = parent.getItemAtPosition(position).toString();
                AutoCompleteTextView xcampSite;
                xcampSite = (AutoCompleteTextView) findViewById(R.id.site);
                xcampSite.setText(xsite);
                xmetSpinUname();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});		
	}
	/**
	 * Each site index maps to the user name at the same index in R.array.uname. The list therefore
	 * has one entry, or none if xsite matches no site.
	 */
	protected void  xmetSpinUname ()
	{
		Spinner xspinUname = (Spinner) findViewById(R.id.spnUnameCauta);
		String[] arSite = getResources().getStringArray(R.array.site);
		String[] arUname = getResources().getStringArray(R.array.uname);
		ArrayList<String> xarUname = new ArrayList<String>();
		if (xsite.equals(arSite[0]))
		{
			xarUname.add(arUname[0]);
		}
		if (xsite.equals(arSite[1]))
		{
			xarUname.add(arUname[1]);
		}
		if (xsite.equals(arSite[2]))
		{
			xarUname.add(arUname[2]);
		}
		if (xsite.equals(arSite[3]))
		{
			xarUname.add(arUname[3]);
		}
		ArrayAdapter<String> adapter_uname = 
				new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, xarUname);
		adapter_uname.setDropDownViewResource(android.R.layout.simple_spinner_item);
		xspinUname.setAdapter(adapter_uname);
		xspinUname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
                xuname = parent.getItemAtPosition(position).toString();
                AutoCompleteTextView xcampUname;
                xcampUname = (AutoCompleteTextView) findViewById(R.id.userName);
                xcampUname.setText(xuname);
                // Picking a user name ends the cascade by loading that entry's stored values.
                selector ();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});		
	}
	/**
	 * Loads fixed values for each of the four user names in R.array.uname. These overwrite the
	 * site, group, length, flags, version, importance and period. The date is a fixed string in
	 * the metData pattern, so metDateAfis can parse it. A name that matches none of the four
	 * leaves the fields as they were, but the widgets are still refreshed.
	 */
	protected void  selector ()
	{
		String[] argp = getResources().getStringArray(R.array.grup);
		String[] arSite = getResources().getStringArray(R.array.site);
		String[] arUname = getResources().getStringArray(R.array.uname);
		if (xuname.equals(arUname[0]))
		{
			xsite = arSite[0]; xgrup = argp[3]; xlungime = "32";
			xsymb = "true"; xdigit = "true"; xupper = "true"; xlower = "true";
			xdate = "2013-January-17_15:22:44_GMT+02:00"; xverpass = 1; ximp = "norm";
			xperioada = 30;
		}
		if (xuname.equals(arUname[1]))
		{
			// This entry has length "4", which is spinner position 0. Only digits are checked, and
			// the period is 120 days.
			xsite = arSite[1]; xgrup = argp[3]; xlungime = "4";
			xsymb = "false"; xdigit = "true"; xupper = "false"; xlower = "false";
			xdate = "2013-January-17_15:22:44_GMT+02:00"; xverpass = 1; ximp = "norm";
			xperioada = 120;
		}
		if (xuname.equals(arUname[2]))
		{
			xsite = arSite[2]; xgrup = argp[2]; xlungime = "8";
			xsymb = "false"; xdigit = "false"; xupper = "true"; xlower = "true";
			xdate = "2013-January-17_15:22:44_GMT+02:00"; xverpass = 1; ximp = "norm";
			xperioada = 360;
		}
		if (xuname.equals(arUname[3]))
		{
			xsite = arSite[3]; xgrup = argp[1]; xlungime = "16";
			xsymb = "false"; xdigit = "true"; xupper = "true"; xlower = "true";
			xdate = "2013-January-17_15:22:44_GMT+02:00"; xverpass = 1; ximp = "imp";
			xperioada = 30;
		}
		// The length adapter is rebuilt rather than just reselected. setSelection on the new
		// adapter then shows the loaded length.
		xmetSpinLung();
		setButCheck();
		xmetSpinGrupAfis(xgrup);// param var in loc de xgrup	
		metDateAfis();
		metSetVers();
		metSetPerioada();
	}
	/**
	 * Formats the current time with Locale.US so that month names such as "January" stay in
	 * English. metDateAfis can then parse them back with the same pattern. The label is also reset
	 * to the dark-theme colours, clearing any old-entry highlight.
	 */
	protected void metData()
	{
		SimpleDateFormat obDate = new SimpleDateFormat("yyyy-MMMM-dd_HH:mm:ss_z", Locale.US); 
		xdate = obDate.format(new Date());
		TextView obTxtDate;
		obTxtDate = (TextView) findViewById(R.id.textDate);
		obTxtDate.setText(xdate);
		int colBackground = getResources().getColor(android.R.color.background_dark);
		int colText = getResources().getColor(android.R.color.primary_text_dark);
		obTxtDate.setBackgroundColor(colBackground);
		obTxtDate.setTextColor(colText);
	}
	/**
	 * Marks the loaded entry as old when its date plus the period has passed. If parsing fails,
	 * data keeps the current time, so the entry counts as old only when the period is zero or
	 * less.
	 */
	protected void metDateAfis()
	{
		TextView obTxtDate;
		obTxtDate = (TextView) findViewById(R.id.textDate);
		SimpleDateFormat obDate = new SimpleDateFormat("yyyy-MMMM-dd_HH:mm:ss_z", Locale.US); 
		Date data = new Date();// trans xdate --> data
		try 
		{
			data = obDate.parse(xdate);
		} 
		catch (ParseException e) 
		{
			
			e.printStackTrace();
		}
		Date acum = new Date();
		// The long literal makes the product a long. For example, 360 days is 31,104,000,000 ms,
		// which is larger than the maximum int value, and 30 days is 2,592,000,000 ms.
		long xperioadaMilisec = xperioada * 86400000L;
		// parola expirata: data + perioada a trecut
		if (data.getTime() + xperioadaMilisec - acum.getTime() <= 0)
		{
			// An old entry gets a yellow background, red text and an " *Old" suffix. The else
			// branch restores the normal look.
			obTxtDate.setBackgroundColor(Color.YELLOW);
			obTxtDate.setTextColor(Color.RED);
			obTxtDate.setText(xdate + " *Old");
		}
		else
		{
			int colBackground = getResources().getColor(android.R.color.background_dark);
			int colText = getResources().getColor(android.R.color.primary_text_dark);
			obTxtDate.setBackgroundColor(colBackground);
			obTxtDate.setTextColor(colText);
			obTxtDate.setText(xdate);
		}
	}
	/**
	 * Copies the four class flags and ximp into the five checkboxes. The sensitivity box is
	 * checked only when ximp is "imp". Callers must set the fields before calling it.
	 */
	public void setButCheck()
    {
    	CheckBox xlowerBox = (CheckBox) findViewById(R.id.lowercase);
		CheckBox xupperBox = (CheckBox) findViewById(R.id.uPPERCASE);
		CheckBox xdigitBox = (CheckBox) findViewById(R.id.digits);
		CheckBox xsymbBox = (CheckBox) findViewById(R.id.spSymbols);
		CheckBox xsensibBox = (CheckBox) findViewById(R.id.sensibPass);
		if (xlower == "true")
		{	
	    	xlowerBox.setChecked(true);
		}
		else
		{
	    	xlowerBox.setChecked(false);
		}
		if (xupper == "true")
		{	
	    	xupperBox.setChecked(true);
		}
		else
		{
	    	xupperBox.setChecked(false);
		}
		if (xdigit == "true")
		{	
	    	xdigitBox.setChecked(true);
		}
		else
		{
	    	xdigitBox.setChecked(false);
		}
		if (xsymb.equals("true"))
		{	
	    	xsymbBox.setChecked(true);
		}
		else
		{
	    	xsymbBox.setChecked(false);
		}
		if (ximp.equals("imp"))
		{	
	    		xsensibBox.setChecked(true);
		}
		else
		{
	    		xsensibBox.setChecked(false);
		}
    }
	 //Functii lower si upper etc
   
    public void lower (View v)
    {
    	// Runs after the box has toggled. It mirrors the new state into xlower and stores it under
    	// LOWER, so later xmetNew calls start from it.
    	CheckBox xlowerBox = (CheckBox) findViewById(R.id.lowercase);
    	if (xlowerBox.isChecked()) 
		{	
	    	xlower = "true";
	    	editor.putBoolean(LOWER, true);
		}
		else
		{
	    	xlower = "false";
	    	editor.putBoolean(LOWER, false);
		}
    	// commit writes to the preference file synchronously before returning.
    	editor.commit();
    }
	public void upper (View v)
	{
		// This follows the same pattern as lower, for the uppercase flag and the UPPER key.
		CheckBox xupperBox = (CheckBox) findViewById(R.id.uPPERCASE);
		if (xupperBox.isChecked()) 
		{	
	    	xupper = "true";
	    	editor.putBoolean(UPPER, true);
		}
		else
		{
	    	xupper = "false";
	    	editor.putBoolean(UPPER, false);
		}
		editor.commit();
	}
    
    public void digit (View v)
    {
    	// This follows the same pattern, for the digit flag and the DIGITS key.
    	CheckBox xdigitBox = (CheckBox) findViewById(R.id.digits);
    	if (xdigitBox.isChecked()) 
		{	
	    	xdigit = "true";
	    	editor.putBoolean(DIGITS, true);
		}
		else
		{
	    	xdigit = "false";
	    	editor.putBoolean(DIGITS, false);
		}
    	editor.commit();
    }
    
    public void symb (View v)
    {
    	// This follows the same pattern, for the symbol flag and the SYMBOL key.
    	CheckBox xsymbBox = (CheckBox) findViewById(R.id.spSymbols);
    	if (xsymbBox.isChecked()) 
		{	
	    	xsymb = "true";
	    	editor.putBoolean(SYMBOL, true);
		}
		else
		{
	    	xsymb = "false";	
	    	editor.putBoolean(SYMBOL, false);
		}
    	editor.commit();
    }
    public void metSensibPass (View v)
    {
    	// The sensitivity choice is kept only in ximp and is not written to preferences. xmetNew
    	// resets it to "norm".
    	CheckBox xsensibBox = (CheckBox) findViewById(R.id.sensibPass);
    	if (xsensibBox.isChecked()) 
		{	
	    	ximp = "imp";
		}
		else
		{
	    	ximp = "norm";
		}
    }
    public void butoane_edit (View target)
    {
    	
    	// Dispatches every button on the screen by view id.
    	switch (target.getId())
        {
    		case R.id.save:
    			
    			AutoCompleteTextView campSite;
            	campSite = (AutoCompleteTextView) findViewById(R.id.site);
            	// On save, the three text fields are the source of truth, not the spinners or the
            	// earlier field values.
            	xsite= campSite.getText().toString();
            	AutoCompleteTextView campUName;
           	 	campUName = (AutoCompleteTextView) findViewById(R.id.userName);
           	 	xuname = campUName.getText().toString();
           	 	AutoCompleteTextView campGrup;
          	 	campGrup = (AutoCompleteTextView) findViewById(R.id.autoGroupPass);
          	 	xgrup = campGrup.getText().toString();
          	 	
			   	 // A field passes only if it is non-empty and its first character is not a space.
			   	 // For example, " abc" fails but "abc " passes.
			   	 String xokSite = "no";
			   	 String xokUname = "no";
			   	 String xokGrup = "no";
			   	 
			   	 if ((xsite.length() != 0) && !(xsite.charAt(0) == ' '))
			   	 {
			   		 xokSite = "ok";
			   	 }			   	 
			   	 if ((xuname.length()!= 0) && !(xuname.charAt(0) == ' '))
			   	 {
			   		xokUname = "ok";
			   	 }

			   	 if ((xgrup.length()!= 0) && !(xgrup.charAt(0) == ' '))
			   	 {
			   		xokGrup = "ok";
			   	 }
			   	 
			   	 // This is the negated form of the three checks, used to show the long toast. Each
			   	 // length test comes before its charAt, so an empty field short-circuits instead
			   	 // of throwing.
			   	 if ((xsite.length() == 0) 
			   		|| 
			   		(xsite.charAt(0) == ' ')
			   		||
			   		(xuname.length() == 0) 
				   	|| 
				   	(xuname.charAt(0) == ' ')
				   	||
			   		(xgrup.length() == 0) 
				   	|| 
				   	(xgrup.charAt(0) == ' '))
			   	 {
			   		 msgToastLung (getString(R.string.butSaveEdit));			   		
			   	 }
			   	 
			   	 if ((xokSite == "ok") && (xokUname == "ok") && (xokGrup == "ok"))
			   	 {
					 // At least one of the four character classes must be on. If all four are
					 // "false", a short toast appears and no dialog opens.
					 if((xsymb == "false") && (xdigit == "false") && (xupper == "false")  && (xlower == "false"))
					   	 {
						 msgToastScurt (getString(R.string.butSaveEdit1));
					   	 }
					else
					{
				   		 
						// disp alertDialog
						LayoutInflater diaInflater= (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
						final View layout = diaInflater.inflate(R.layout.diasave,(ViewGroup) findViewById(R.id.rootDiaSave));
						AlertDialog.Builder saveAlert = new AlertDialog.Builder(EditPassword.this);
						saveAlert.setView(layout);

						// The dialog is created and shown before its buttons are wired. It is
						// final so each listener can dismiss it.
						final AlertDialog saveAlertDia = saveAlert.create();
						saveAlertDia.show();
						//buton salvare noua
						Button saveAsNewBut;
						saveAsNewBut = (Button) layout.findViewById(R.id.diaSaveButSaveAsNew);
						saveAsNewBut.setOnClickListener(new View.OnClickListener()
						{
							
							@Override
							public void onClick(View v) 
							{
			   		 			msgDialog (getResources().getString(R.string.demoVerion));
			   		 			saveAlertDia.dismiss();
							}
						});
						//buton actualizare
						Button saveAsUpdateBut;
						saveAsUpdateBut = (Button) layout.findViewById(R.id.diaSaveButSaveAsUpdate);
						saveAsUpdateBut.setOnClickListener(new View.OnClickListener()
						{	
							@Override
							public void onClick(View v) 
							{
			   		 			msgDialog (getResources().getString(R.string.demoVerion));
			   		 			saveAlertDia.dismiss();
							}
						});
						Button saveCrtDB;
						saveCrtDB = (Button) layout.findViewById(R.id.diaSaveCrtDatabase);
						saveCrtDB.setOnClickListener(new View.OnClickListener()
						{	
							@Override
							public void onClick(View v) 
							{
							   	 // This button shows a short toast and then a message dialog
							   	 // before closing the save dialog.
							   	 msgToastScurt (getString(R.string.butSaveEdit2));
			   		 			msgDialog (getResources().getString(R.string.demoVerion));
			   		 			saveAlertDia.dismiss();
							}
						});
						//buton cancel
						Button saveCancel;
						saveCancel = (Button) layout.findViewById(R.id.diaSaveButSaveCancel);
						saveCancel.setOnClickListener(new View.OnClickListener()
						{	
							@Override
							public void onClick(View v) 
							{
								saveAlertDia.dismiss();
							}
						});
			   	 	}
			   	 
				 }
	    		break;
	    		
				// New clears the entry and returns to edit mode with defaults from preferences.
				case R.id.butNew: xmetNew();
   					break;
   					
   				// Delete asks for confirmation first. Only the positive button does anything,
   				// which is to show a message dialog.
   				case R.id.delete: 
   					//disp dialog si confirmare
   					new AlertDialog.Builder(this)
   					.setMessage(R.string.delete_alert).
   					setPositiveButton(R.string.butGenOk, new DialogInterface.OnClickListener() 
   					{
						
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							msgDialog (getResources().getString(R.string.demoVerion));
						}
					}).setNegativeButton(R.string.butGenCancel, new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{}
					}).create().show();
   					break;
   					
   				case R.id.butSearch:
   					// The mode flag is set before the layout switch, in both this case and the
   					// Edit case.
   					xEditSearch = true;
   					xmetSearch();
   					break;
   					
   				case R.id.butEdit:
   					xEditSearch = false;
   					xmetEdit();
   					break;
   					
   				default: break;
        }
    }
//	Menul
    @Override
	public boolean onCreateOptionsMenu(Menu me)
	{
		getMenuInflater().inflate(R.menu.menuedit, me);
		return true;
	}
	public void metCreareButMenu()
	{
		// The on-screen menu button opens the same options menu as the hardware menu key.
		Button menubutt = (Button) findViewById(R.id.butMenuEdit);
		menubutt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				openOptionsMenu();
			}
		});
	}
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) 
	    // deschidere activity si inchidere
	    {
	        // The first three items open Help with a different boolean extra key, all with request
	        // code 1. The fifth item is consumed with no action.
	        switch (item.getItemId()) 
	        {
	            case R.id.buttMenuOne:
	            	Intent intentHelpInfo = new Intent(EditPassword.this, Help.class);
	            	intentHelpInfo.putExtra("infoEdit", true);
	            	startActivityForResult(intentHelpInfo, 1);
	            	return true;
	            case R.id.buttMenuTwo:
	            	Intent intentHelpHelp = new Intent(EditPassword.this, Help.class);
	            	intentHelpHelp.putExtra("helpEdit", true);
	            	startActivityForResult(intentHelpHelp, 1);
	            	return true;
	            case R.id.buttMenuThree:
	            	Intent intentFAQ = new Intent(EditPassword.this, Help.class);
	            	intentFAQ.putExtra("FAQ", true);
	            	startActivityForResult(intentFAQ, 1);
	            	return true;
	            case R.id.buttMenuFour:
	            	metOpenRead();
	            	return true;
	            case R.id.buttMenuFive:
	            	return true;
	            case R.id.buttMenuSix:
	            	metOpenSetari();
	            	return true;
	            default:
	                return super.onOptionsItemSelected(item);
	        }
	    }
    /**
     * The intent for TPasword is passed to this activity's own onNewIntent instead of being
     * started. finish then closes this screen and returns to the activity below it in the task.
     */
    protected void metOpenRead()
	{
		intentRead = new Intent(EditPassword.this, TPasword.class);
		onNewIntent(intentRead);
		finish();
	}
	/**
	 * The activity finishes right after starting settings, so the result for request code 1 is not
	 * handled here.
	 */
	protected void metOpenSetari()
	{
		intentSetari = new Intent(EditPassword.this, SettingPassword.class);
    	startActivityForResult(intentSetari, 1);
		finish();
	}
	/**
	 * Opens Help with no extras, unlike the menu items.
	 */
	protected void metOpenHelp()
	{
		intentHelp = new Intent(EditPassword.this, Help.class);
    	startActivityForResult(intentHelp, 1);
	}
//	  functii de rigoare spinner
	@Override
	public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {}
	/**
	 * These interface methods are empty because every spinner installs its own listener.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
// Afisare mesaje/dialog
	
    protected void msgToastLung (String mesajText) 
    {
		// This shows a long toast. msgToastScurt below is the short version.
		Toast.makeText(this, mesajText, Toast.LENGTH_LONG).show();
    }
    protected void msgToastScurt (String mesajText) 
    {
		Toast.makeText(this, mesajText, Toast.LENGTH_SHORT).show();
    }
    protected void msgDialog (String mesaj)
    {
		// This is a message-only dialog. Its OK button has an empty handler, so pressing it just
		// closes the dialog.
		AlertDialog msgDialog;
		msgDialog = new AlertDialog.Builder(this)
		
		.setMessage(mesaj)
		.setPositiveButton(R.string.butGenOk, new DialogInterface.OnClickListener() 
	{
			
			@Override
			public void onClick(DialogInterface dialog, int which) {}
			
	}).create();
		msgDialog.show();
	}
//	TimeOut
	@Override
	public void onUserInteraction() // resetare clock
	{
		// Every touch or key press cancels the shared toast and restarts contorInchidere from the
		// beginning. Both static fields in TPasword must already exist when this screen receives
		// input.
		TPasword.toast.cancel();
		TPasword.contorInchidere.cancel();
		TPasword.contorInchidere.start();
	}
	/**
	 * The override is empty, so leaving the app with the Home key triggers no extra action here.
	 */
	@Override
	public void onUserLeaveHint()
	{
	}
}
