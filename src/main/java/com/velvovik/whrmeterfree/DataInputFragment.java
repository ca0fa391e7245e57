/*
 * Collects age, gender, unit system, body measurements and four risk checkboxes, and keeps the
 * waist-to-hip ratio, BMI and cardiovascular score it derives from them up to date as the user
 * edits. Every input change leads to updateUI, which recomputes whatever the filled fields allow.
 * It then colours the result labels, moves the read-only bars, reports each value or its absence
 * to the hosting activity through UpdateResultListener, and rebuilds a plain-text share intent.
 * Inputs are restored from the activity's private preferences in onResume and saved back in
 * onPause, and the text and focus listeners are attached only between those two calls. Leaving a
 * measurement field clamps it to a fixed range, and the submit button or the info panel sends the
 * full result set with health tips through computeResults.
 */
package com.velvovik.whrmeterfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

/**
 * The fragment is its own TextWatcher and OnFocusChangeListener for the five numeric fields, so
 * one afterTextChanged and one onFocusChange serve all of them, and onFocusChange tells them apart
 * by view id.
 */
public class DataInputFragment extends Fragment implements TextWatcher, OnFocusChangeListener {
    
    // input views
	private TextView weightLabel;
	/**
	 * The four labels are rewritten by updateUnitLabels so that each one names the unit that the
	 * selected system uses.
	 */
	private TextView heightLabel;
	private TextView waistLabel;
	private TextView hipLabel;
	private EditText ageInput;
	/**
	 * The four measurement fields are package-visible, unlike ageInput; they hold raw text in the
	 * selected unit system and are only converted to metres and kilograms when a value is
	 * computed.
	 */
	EditText weightInput;
	EditText heightInput;
	EditText waistInput;
	EditText hipInput;
	/**
	 * The spinner positions are used directly as indexes: the gender position goes into the
	 * calculator and into gender_array, and the unit position indexes the label arrays.
	 */
	private Spinner genderSpinner;
	private Spinner unitSpinner;
	private CheckBox smokingCheck;
	private CheckBox hypertensionCheck;
	private CheckBox diabetesCheck;
	private CheckBox historyCheck;
	
	// results views
	private TextView whrResult;
	private TextView bmiResult;
	private TextView cvdResult;
	private Button submitButton;
	private LinearLayout infoLayout;
	/**
	 * The three bars are display-only gauges; their progress is a risk fraction scaled to the bar
	 * maximum, and their touch listeners swallow every event.
	 */
	private SeekBar whrBar;
	private SeekBar bmiBar;
	private SeekBar cvdBar;
    
    // menu
    private final int clearMenuId = 10001;
    
    // current state
    private float bmiValue;	// bmi
    /**
     * whrValue and bmiValue are reset to NaN at the start of each updateUI and stay NaN when their
     * inputs are missing, so the share text can leave the number out.
     */
    private float whrValue;	// whr
    /**
     * Integer.MIN_VALUE marks a CVD score that could not be computed; updateUI and computeResults
     * reset it to this before calculating.
     */
    private int cvdValue;   // cvd
    /**
     * These fields mirror the spinners and checkboxes; the widget listeners set them, and onResume
     * re-reads them after restoring the widgets, so updateUI never has to query the widgets for
     * them.
     */
    int gender;
    int units;	// 0 - metric, 1 - english
    boolean smoking;
    boolean hypertension;
    boolean diabetes;
    boolean history;
    /**
     * Set once in onActivityCreated: true when the activity holds a visible output fragment, in
     * which case the tips panel here is hidden.
     */
    boolean outputVisible = false;
    
    // allowed ranges
    private int[] ageRange = {18,120};
    private float[] heightRange = {1.2f,2.5f};
    private float[] weightRange = {30f,300f};
    private float[] waistRange = {0.4f,2.5f};
    private float[] hipRange = {0.7f,2.5f};
    
    // interface to the activity
    private UpdateResultListener resultListener;
    
    
    /**
     * Updates the main activity result displays.
     */
    public interface UpdateResultListener {
        
        /**
         * Updates the whr, bmi and cvd results display. This is only called if
         * all the values are available.
         * 
         * @param whr   waist to hip ratio
         * @param bmi   the body mass index
         * @param cvd   the cardio-vascular disease risk
         * @param gender    the gender for the results
         * @param height    the height in meters
         * @param units the measurement system (0-metric, 1-english)
         * @param tips  the health tips
         */
        void onResultsReady(float whr, float bmi, int cvd, int gender, float height, int units, String tips);

        /**
         * Updates the whr display with the WHR value. This is called whenever
         * the WHR is available.
         *
         * @param whr   waist to hip ratio
         */
        void onWhrChanged(float whr, int gender);

        /**
         * Clears the whr display. This is only called when there are missing
         * values which would not allow the WHR to be calculated.
         */
        void onWhrCleared();


        /**
         * Updates the bmi display with the BMI value. This is called whenever
         * the BMI is available.
         *
         * @param bmi   the body mass index
         */
        void onBmiChanged(float bmi, float height, int relativeUnits);

        /**
         * Clears the bmi display. This is only called when there are missing
         * values which would not allow the BMI to be calculated.
         */
        void onBmiCleared();


        /**
         * Updates the cvd display with the CVD risk. This is called whenever
         * the CVD risk is available.
         *
         * @param cvd   the cardio-vascular disease risk
         * @param gender    the gender for the results
         */
        void onCvdChanged(int cvd, int gender, String tips);

        /**
         * Clears the cvd display. This is only called when there are missing
         * values which would not allow the CVD risk to be calculated.
         */
        void onCvdCleared();
    }
    
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.datainput_fragment, container, false);
	}
	
	// finds the views and sets up their listeners
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView returns the layout inflated in onCreateView, so every lookup below searches only
		// this fragment's views.
		final View rootView = getView();
        
        // enable the options menu
        setHasOptionsMenu(true);
		
		// initialize all input fields
		weightLabel = (TextView) rootView.findViewById(R.id.tvWeight);
		heightLabel = (TextView) rootView.findViewById(R.id.tvHeight);
		waistLabel = (TextView) rootView.findViewById(R.id.tvWaist);
		hipLabel = (TextView) rootView.findViewById(R.id.tvHip);
		ageInput = (EditText) rootView.findViewById(R.id.etAge);
		weightInput = (EditText) rootView.findViewById(R.id.etWeight);
		heightInput = (EditText) rootView.findViewById(R.id.etHeight);
		waistInput = (EditText) rootView.findViewById(R.id.etWaist);
		hipInput = (EditText) rootView.findViewById(R.id.etHip);
		genderSpinner = (Spinner) rootView.findViewById(R.id.spnGender);
		// Changing the gender calls updateUI right away because the WHR and CVD risk fractions
		// depend on it.
		genderSpinner.setOnItemSelectedListener(
				new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
					    gender = genderSpinner.getSelectedItemPosition();
					    updateUI(null);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				}
				);

		// smoking
        smokingCheck = (CheckBox) rootView.findViewById(R.id.cbSmoking);
        // Each checkbox listener copies its state into a field before calling updateUI, so the CVD
        // score is recomputed with the new flag.
        smokingCheck.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        smoking = isChecked;
                        updateUI(null);
                    }
                }
                );
        // hypertension
        hypertensionCheck = (CheckBox) rootView.findViewById(R.id.cbHypertension);
        hypertensionCheck.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        hypertension = isChecked;
                        updateUI(null);
                    }
                }
                );
        // diabetes
        diabetesCheck = (CheckBox) rootView.findViewById(R.id.cbDiabetes);
        diabetesCheck.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        diabetes = isChecked;
                        updateUI(null);
                    }
                }
                );
        // previous heart attack / stroke
        historyCheck = (CheckBox) rootView.findViewById(R.id.cbHistory);
        historyCheck.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        history = isChecked;
                        updateUI(null);
                    }
                }
                );
        
		unitSpinner = (Spinner) rootView.findViewById(R.id.spnUnitSystem);
		unitSpinner.setOnItemSelectedListener(
				new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// units must be updated before updateUI runs, since every conversion in
						// updateUI branches on it; the labels are switched first so the hints
						// match the new system.
						units = unitSpinner.getSelectedItemPosition();
						updateUnitLabels(position);
					    updateUI(null);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				}
				);
		
		// tips
		infoLayout = (LinearLayout) rootView.findViewById(R.id.llInfo);
		// Tapping the tips panel does the same as the submit button: it clears focus so any
		// pending clamp in onFocusChange runs, then sends the full results.
		infoLayout.setOnClickListener(
				new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clearCurrentFocus();
                        computeResults();
                    }

				}
		);
		
		View vSpace5 = rootView.findViewById(R.id.vSpace5); 
        // This looks up the view in the whole activity rather than in the fragment, because the
        // output fragment is a sibling in the activity layout.
        View outputView = getActivity().findViewById(R.id.outputFragment);
        outputVisible = outputView != null && outputView.getVisibility() == View.VISIBLE;
		if (outputVisible) {
		    infoLayout.setVisibility(View.GONE);
            vSpace5.setVisibility(View.GONE);
        } else {
		    infoLayout.setVisibility(View.VISIBLE);
            vSpace5.setVisibility(View.VISIBLE);
        }
		
		// results panel
		whrResult = (TextView) rootView.findViewById(R.id.tvWHRResult);
		bmiResult = (TextView) rootView.findViewById(R.id.tvBMIResult);
		cvdResult = (TextView) rootView.findViewById(R.id.tvCVDResult);
				
		// Results bars
		whrBar = (SeekBar) rootView.findViewById(R.id.sbWHRResult);
		// Returning true consumes every touch, so the user cannot drag the bar and only
		// setProgress in updateUI moves it.
		whrBar.setOnTouchListener(
				new OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// disable seekbar dragging
						return true;
					}}
		);
		bmiBar = (SeekBar) rootView.findViewById(R.id.sbBMIResult);
		bmiBar.setOnTouchListener(
				new OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event) {
                        // disable seekbar dragging
						return true;
					}}
		);
		
		cvdBar = (SeekBar) rootView.findViewById(R.id.sbCVDResult);
		cvdBar.setOnTouchListener(
				new OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event) {
                        // disable seekbar dragging
						return true;
					}}
		);
		
				
		// Submit button
		submitButton = (Button) rootView.findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
					    // Clearing focus first makes onFocusChange clamp the field being edited
					    // before computeResults parses it; the button is only enabled by updateUI
					    // when all five fields hold text.
					    clearCurrentFocus();
					    computeResults();
					}
				}
		);
	}
	
	// restores the saved values and registers the input listeners
	@Override
	public final void onResume() {
		super.onResume();
		
		// set the preferences
	    try {
	        // Missing keys fall back to an empty string, position 0 or false, so a first run
	        // starts with blank fields, the first gender and unit entries and no checkboxes
	        // ticked; any exception here is ignored and the fields keep their current contents.
	        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
	        unitSpinner.setSelection(sharedPref.getInt(getString(R.string.prefs_units), 0));
	        // The selection is read back into units at once so the conversions use it even before
	        // the spinner listener runs.
	        units = unitSpinner.getSelectedItemPosition();
	        ageInput.setText(sharedPref.getString(getString(R.string.prefs_age), ""));
	        heightInput.setText(sharedPref.getString(getString(R.string.prefs_height), ""));
	        weightInput.setText(sharedPref.getString(getString(R.string.prefs_weight), ""));
	        waistInput.setText(sharedPref.getString(getString(R.string.prefs_waist), ""));
	        hipInput.setText(sharedPref.getString(getString(R.string.prefs_hip), ""));
	        genderSpinner.setSelection(sharedPref.getInt(getString(R.string.prefs_gender), 0));
            gender = genderSpinner.getSelectedItemPosition();
	        // Each checkbox's state is copied into its field directly, so gender and the risk
	        // flags are correct before updateUI is called at the end.
	        smokingCheck.setChecked(sharedPref.getBoolean(getString(R.string.prefs_smoking), false));
            smoking = smokingCheck.isChecked();
            diabetesCheck.setChecked(sharedPref.getBoolean(getString(R.string.prefs_diabetes), false));
            diabetes = diabetesCheck.isChecked();
            hypertensionCheck.setChecked(sharedPref.getBoolean(getString(R.string.prefs_hyper), false));
            hypertension = hypertensionCheck.isChecked();
            historyCheck.setChecked(sharedPref.getBoolean(getString(R.string.prefs_history), false));
            history = historyCheck.isChecked();
	    } catch (Exception e) {
	    }
	    // Text and focus listeners are registered only after the saved text is restored, so
	    // restoring five fields triggers no clamping and no per-field recomputation; a single
	    // updateUI at the end covers them.
	    ageInput.addTextChangedListener(this);
	    ageInput.setOnFocusChangeListener(this);
	    weightInput.addTextChangedListener(this);
	    weightInput.setOnFocusChangeListener(this);
	    heightInput.addTextChangedListener(this);
	    heightInput.setOnFocusChangeListener(this);
	    waistInput.addTextChangedListener(this);
	    waistInput.setOnFocusChangeListener(this);
	    hipInput.addTextChangedListener(this);
	    hipInput.setOnFocusChangeListener(this);
	    
	    // update labels
	    updateUnitLabels(unitSpinner.getSelectedItemPosition());
	    // This first full recompute makes the results, the bars and the share intent match the
	    // restored values.
	    updateUI(null);
	}
	
	// unregisters the input listeners and saves the values
	@Override
	public final void onPause() {
		// unset the listeners
		ageInput.removeTextChangedListener(this);
	    // Listeners are removed before saving so that nothing reacts to the fields while the
	    // fragment is paused; onResume registers them again.
	    ageInput.setOnFocusChangeListener(null);
		heightInput.removeTextChangedListener(this);
	    heightInput.setOnFocusChangeListener(null);
		hipInput.removeTextChangedListener(this);
	    hipInput.setOnFocusChangeListener(null);
		waistInput.removeTextChangedListener(this);
	    waistInput.setOnFocusChangeListener(null);
		weightInput.removeTextChangedListener(this);
	    weightInput.setOnFocusChangeListener(null);
	    
	    // save the preferences
        try {
            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            // The fields are saved as raw text in whatever unit system is selected, and the unit
            // position is saved with them so onResume reads them back in the same system.
            editor.putString(getString(R.string.prefs_age), ageInput.getText().toString());
            editor.putString(getString(R.string.prefs_height), heightInput.getText().toString());
            editor.putString(getString(R.string.prefs_weight), weightInput.getText().toString());
            editor.putString(getString(R.string.prefs_waist), waistInput.getText().toString());
            editor.putString(getString(R.string.prefs_hip), hipInput.getText().toString());
            editor.putInt(getString(R.string.prefs_gender), genderSpinner.getSelectedItemPosition());
            editor.putInt(getString(R.string.prefs_units), unitSpinner.getSelectedItemPosition());
            editor.putBoolean(getString(R.string.prefs_smoking), smokingCheck.isChecked());
            editor.putBoolean(getString(R.string.prefs_diabetes), diabetesCheck.isChecked());
            editor.putBoolean(getString(R.string.prefs_hyper), hypertensionCheck.isChecked());
            editor.putBoolean(getString(R.string.prefs_history), historyCheck.isChecked());
            // Saving the values is done before super.onPause(); commit writes synchronously.
            editor.commit();
        } catch (Exception e) {
        }
	    
	    super.onPause();
	}
	
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		// The item is added with order 2 and shown in the action bar only when there is room.
		MenuItem item = menu.add(Menu.NONE, clearMenuId, 2, R.string.action_clear);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
		item.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		super.onCreateOptionsMenu(menu, inflater);
	}

	// handles the clear action of the options menu
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		 boolean handled = false;
		 int id = item.getItemId();
		 
		 // handle all menu actions here
		 if (id == clearMenuId) {
			 // Emptying the fields fires afterTextChanged, and unchecking fires the checkbox
			 // listeners, so updateUI clears the results on its own; the gender and unit
			 // selections are left unchanged.
			 ageInput.setText("");
			 heightInput.setText("");
			 weightInput.setText("");
			 waistInput.setText("");
			 hipInput.setText("");
			 smokingCheck.setChecked(false);
			 hypertensionCheck.setChecked(false);
			 diabetesCheck.setChecked(false);
			 historyCheck.setChecked(false);
			 
			 handled = true;
		 }
		 else {
			 // Any other item goes to the default handler, which reports whether it consumed it.
			 handled = super.onOptionsItemSelected(item);
		 }
		 
		 return handled;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Checks and sets the interface
		if (!(activity instanceof UpdateResultListener)) {
			// Fails fast at attach time, because updateUI and computeResults call resultListener
			// without checking it.
			throw new ClassCastException(activity.toString() +
					" must implemenet DataInputFragment.updateResultListener");
		}
		resultListener = (UpdateResultListener) activity;
		
	}
	
	// releases the activity interface
	@Override
	public final void onDetach() {
		super.onDetach();
		// After detach the listener is null, so updateUI and computeResults must not be called
		// again until the fragment is reattached.
		resultListener = null;
	}
	
	/**
	 * Clears the focus of the currently focused view of the activity.
	 */
	private void clearCurrentFocus() {
		// Clearing the focused view fires onFocusChange with hasFocus false, which runs the range
		// clamp for that field.
		View currentFocus = getActivity().getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}
	}
	
	/**
	 * Computes the full set of results, including the CVD risk and some health
	 * tips, and passes them to the activity.
	 */
	protected final void computeResults() {
        // The caller must ensure all five fields hold parsable numbers; the submit and tips
        // controls only become enabled when updateUI finds them all filled.
        Resources res = getActivity().getResources();
		// Calculate the CVD risk.
		cvdValue = Integer.MIN_VALUE;
		
		int age = Integer.parseInt(ageInput.getText().toString());
		float height = Float.parseFloat(heightInput.getText().toString());
		float weight = Float.parseFloat(weightInput.getText().toString());
		float waist = Float.parseFloat(waistInput.getText().toString());
		float hip = Float.parseFloat(hipInput.getText().toString());
		
		// convert if needed
		if (units == 1) {
			// English entries are scaled to metres and kilograms with fixed factors; the
			// calculator is always given metric values.
			height = (float) (height * 0.30480000376701355);
			waist = (float) (waist * 0.02539999969303608);
			hip = (float) (hip * 0.02539999969303608);
			weight = (float) (weight * 0.45359236001968384);
		} else {
			// Metric lengths are entered in centimetres, so dividing by 100 gives metres, for
			// example 175 becomes 1.75; metric weight is already in kilograms.
			height = height / 100;	// use meters
			waist = waist / 100;
			hip = hip / 100;
		}
		
        // The score is stored in cvdValue so the tips can be chosen from it below.
        cvdValue = HealthRiskCalculator.computeCvdScore(age, gender, height, weight, waist, hip, diabetes, smoking, hypertension, history);
		// The tips string is the smoking tip (only when the box is ticked) followed by the
		// health_tips_array entry whose index cvdRiskIndex derives from the score.
		resultListener.onResultsReady(
				HealthRiskCalculator.computeRatio(waist, hip),
				HealthRiskCalculator.computeBmi(weight, height),
				cvdValue,
				gender,
                height,
				units,
				(smokingCheck.isChecked() ? res.getString(R.string.smoking_tips): "")+
					res.getStringArray(R.array.health_tips_array)[HealthRiskCalculator.cvdRiskIndex(cvdValue)]
				);

	}
	
	/**
	 * Updates the input views labels based on the selected unit system.
	 * @param unitSystem
	 */
	public final void updateUnitLabels(int unitSystem) {
	    // unitSystem is a spinner position and indexes weight_array, height_array and length_array
	    // directly, so each array needs an entry for every unit option; waist and hip share
	    // length_array.
	    Resources res = getActivity().getResources();
        weightLabel.setText(getString(R.string.text_weight, res.getStringArray(R.array.weight_array)[unitSystem]));
        heightLabel.setText(getString(R.string.text_height, res.getStringArray(R.array.height_array)[unitSystem]));
        waistLabel.setText(getString(R.string.text_waist, res.getStringArray(R.array.length_array)[unitSystem]));
        hipLabel.setText(getString(R.string.text_hip, res.getStringArray(R.array.length_array)[unitSystem]));
        weightInput.setHint(res.getStringArray(R.array.weight_array)[unitSystem]);
        heightInput.setHint(res.getStringArray(R.array.height_array)[unitSystem]);
        waistInput.setHint(res.getStringArray(R.array.length_array)[unitSystem]);
        hipInput.setHint(res.getStringArray(R.array.length_array)[unitSystem]);
	}
	
	/**
	 * Returns true if all the input controls of type EditText which are passed
	 * contain values. Returns false whenever any of the elements is empty.
	 * @param fields a list of EditText fields
	 * @return true if all elements have values, false otherwise
	 */
	private static boolean allFilled(EditText[] fields) {
		
		// Walks the fields until the first empty one; if the loop finishes, i equals the length
		// and the result is true. For example, with {waist filled, hip empty} the loop stops at i
		// = 1 and returns false. An empty array returns true.
		int i = 0;
		while (i < fields.length) {
			// if any field is missing, return false
			if (fields[i].getText().toString().length() <= 0) break;
			i++;
		}
		
		// Only emptiness is checked; the text is not validated as a number here.
		return (i == fields.length);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Any edit to any of the five numeric fields recomputes everything, so the results follow
		// each keystroke.
		updateUI(null);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	
	/**
	 * Recomputes each result independently: WHR needs waist and hip, BMI needs height and weight,
	 * and CVD needs all five fields. Each block either shows a coloured label, sets the bar and
	 * notifies the listener, or greys the label, resets the bar and sends the matching cleared
	 * callback. The parameter is not read.
	 */
	public void updateUI(View v) {
	    // Calculate current values and update UI objects
        Resources res = getActivity().getResources();
        
		// Resetting to the sentinels first ensures a result whose inputs were emptied is reported
		// as absent in the share text rather than keeping a stale value.
		bmiValue = Float.NaN;
		whrValue = Float.NaN;
		cvdValue = Integer.MIN_VALUE;
				
		// Calculate WHR if possible
		if (allFilled(new EditText[]{waistInput, hipInput})) {
			// WHR is computed from raw entries without unit conversion, since waist and hip share
			// one unit and the ratio does not depend on it.
			float waist = Float.parseFloat(waistInput.getText().toString());
			float hip = Float.parseFloat(hipInput.getText().toString());
		
			whrValue = HealthRiskCalculator.computeRatio(waist, hip);
			
			// The risk fraction is used to pick the text colour and, scaled to the bar maximum,
			// the bar position; for example, with a maximum of 100 a fraction of 0.37 gives
			// progress 37 after truncation.
			float riskWHR = HealthRiskCalculator.whrRiskFraction(whrValue, gender);
			int color = RiskColors.riskColor(riskWHR);
			whrResult.setTextColor(color);
			whrResult.setText(Html.fromHtml(String.format(
					getString(R.string.result_whr), 
                    HealthRiskCalculator.whrRiskLabel(whrValue, gender))));
			
			whrBar.setEnabled(true);
			whrBar.setProgress((int) (whrBar.getMax() * riskWHR));
			
			resultListener.onWhrChanged(whrValue, gender);
		} else {
			whrResult.setTextColor(Color.GRAY);
			// The placeholder "..." fills the same format string, so the label layout stays the
			// same while no value is available.
			whrResult.setText(Html.fromHtml(String.format(getString(R.string.result_whr), "...")));
			
			whrBar.setProgress(0);
			whrBar.setEnabled(false);
			
			resultListener.onWhrCleared();
		}
		
		// Calculate BMI if possible
		if (allFilled(new EditText[]{heightInput, weightInput})) {
			float height = Float.parseFloat(heightInput.getText().toString());
			float weight = Float.parseFloat(weightInput.getText().toString());
            // Only height and weight are converted here, because BMI needs only these two.
            if (units == 1) {
                height = (float) (height * 0.30480000376701355);
			    weight = (float) (weight * 0.45359236001968384);
            } else {
                height = height / 100;	// use meters
            }
			
			bmiValue = HealthRiskCalculator.computeBmi(weight, height);

            float riskBMI = HealthRiskCalculator.bmiFraction(bmiValue);
			
            // The BMI hue runs from 240 degrees at fraction 0, down to 120 at the ideal fraction,
            // then to 0 at fraction 1. For example, with ideal 0.4, a fraction of 0.2 gives 120 ×
            // 2 × (1 − 0.25) = 180, and a fraction of 0.7 gives 120 × (1 − 0.3 / 0.6) = 60.
            float ideal = HealthRiskCalculator.idealFraction();
			float hsv[] = new float[3];
			// Saturation and value are fixed at 0.8, so only the hue changes with the BMI.
			hsv[1] = 0.8f;
			hsv[2] = 0.8f;

			if (riskBMI <= ideal) {
			    hsv[0] = 120f * (2f * (1f - 0.5f * riskBMI / ideal));			    
			} else {
			    // Above the ideal, the remaining span from the ideal to 1 is mapped linearly onto
			    // hues 120 down to 0.
			    hsv[0] = 120f * (1f - (riskBMI - ideal) / (1f - ideal));
			}
            
            int color = Color.HSVToColor(hsv);
			bmiResult.setTextColor(color);
			bmiResult.setText(Html.fromHtml(String.format(
					getString(R.string.result_bmi), 
					HealthRiskCalculator.bmiCategory(bmiValue))));

			bmiBar.setEnabled(true);
			bmiBar.setProgress((int) (bmiBar.getMax() * riskBMI));

			// The height passed here is already in metres; the unit position lets the listener
			// convert values it displays.
			resultListener.onBmiChanged(bmiValue, height, unitSpinner.getSelectedItemPosition());
		} else {
			bmiResult.setTextColor(Color.GRAY);
			bmiResult.setText(Html.fromHtml(String.format(getString(R.string.result_bmi), "...")));

			// With no BMI the bar is parked at the position of the ideal BMI instead of zero,
			// unlike the WHR and CVD bars.
			bmiBar.setProgress((int) (bmiBar.getMax() * HealthRiskCalculator.bmiFraction(HealthRiskCalculator.idealBmi())));
			bmiBar.setEnabled(false);
			
			resultListener.onBmiCleared();
		}
		
		// Calculate CVD if possible
		if (allFilled(new EditText[]{ageInput, heightInput, weightInput, hipInput, waistInput})) {
		    // Enabling the submit button and tips panel only here ensures computeResults is only
		    // reachable when all five fields hold text.
		    submitButton.setEnabled(true);
		    infoLayout.setEnabled(true);
		    
		    int age = Integer.parseInt(ageInput.getText().toString());
		    float height = Float.parseFloat(heightInput.getText().toString());
		    float weight = Float.parseFloat(weightInput.getText().toString());
		    float waist = Float.parseFloat(waistInput.getText().toString());
		    float hip = Float.parseFloat(hipInput.getText().toString());
		    
		    // convert if needed
            if (units == 1) {
                // The same conversion as in computeResults, so the live score and the submitted
                // score agree for the same inputs.
                height = (float) (height * 0.30480000376701355);
                waist = (float) (waist * 0.02539999969303608);
                hip = (float) (hip * 0.02539999969303608);
                weight = (float) (weight * 0.45359236001968384);
            } else {
                height = height / 100;  // use meters
                waist = waist / 100;
                hip = hip / 100;
            }
            cvdValue = HealthRiskCalculator.computeCvdScore(age, gender, height, weight, waist, hip, diabetes, smoking, hypertension, history);
		    
		    float riskCVD = HealthRiskCalculator.cvdRiskFraction(cvdValue, gender);
			int color = RiskColors.riskColor(riskCVD);
			cvdResult.setTextColor(color);
			cvdResult.setText(Html.fromHtml(String.format(
			        getString(R.string.result_cvd),
			        HealthRiskCalculator.cvdRiskLabel(cvdValue))));
			
			cvdBar.setEnabled(true);
			cvdBar.setProgress((int) (cvdBar.getMax() * riskCVD));
            // The tips are built the same way as in computeResults: the smoking tip when ticked,
            // then the entry for the score's risk index.
            resultListener.onCvdChanged(cvdValue, gender, (smokingCheck.isChecked() ?
                    res.getString(R.string.smoking_tips) : "") + 
                    res.getStringArray(R.array.health_tips_array)[HealthRiskCalculator.cvdRiskIndex(cvdValue)]);
            
		} else {
		    submitButton.setEnabled(false);
            infoLayout.setEnabled(false);
            
			cvdResult.setTextColor(Color.GRAY);
			cvdResult.setText(Html.fromHtml(String.format(
                    getString(R.string.result_cvd),
                    "...")));
			
			cvdBar.setProgress(0);
			cvdBar.setEnabled(false);
			resultListener.onCvdCleared();
		}
        
        // update the share intent
        String age = ageInput.getText().toString();
        // Raw field text is shared as entered, together with the unit label for the selected
        // system.
        String height = heightInput.getText().toString();
        String weight = weightInput.getText().toString();
        String waist = waistInput.getText().toString();
        String hip = hipInput.getText().toString();
        // The gender and units positions index the label arrays directly, so each array needs an
        // entry per spinner position.
        String genderLabel = res.getStringArray(R.array.gender_array)[gender];
        String weightUnitLabel = res.getStringArray(R.array.weight_array)[units];
        String heightUnitLabel = res.getStringArray(R.array.height_array)[units];
        String waistUnitLabel = res.getStringArray(R.array.length_array)[units];
        String hipUnitLabel = res.getStringArray(R.array.length_array)[units];
        String smokingLabel = smoking ? "yes" : "no";
        String hyperLabel = hypertension ? "yes" : "no";
        String diabetesLabel = diabetes ? "yes" : "no";
        String historyLabel = history ? "yes" : "no";
        
        // share status
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        // A plain-text ACTION_SEND intent is rebuilt on every update, so sharing always carries
        // the current values.
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        
        // The healthy weight range is only computed when height has text; otherwise range stays
        // null and the format below uses an empty string instead of reading it.
        float[] range = null;
        if (height.length() != 0) {
            float heightValue = Float.parseFloat(height);
            if (units == 0) {
                // The calculator takes metres, so centimetres are divided by 100 and English
                // heights are scaled by the height factor.
                range = HealthRiskCalculator.healthyWeightRange(heightValue / 100f);
            } else {
                range = HealthRiskCalculator.healthyWeightRange((float) (heightValue * 0.30480000376701355));
            }
        }
        
        // Each result is its number (two decimals, or the integer score) followed by the label
        // text, and the number is dropped when its sentinel shows it is missing. English weight
        // bounds are divided by the weight factor to express them in the displayed unit; Locale.US
        // keeps a dot as the decimal separator.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
                getString(R.string.share_message,
                ((Float.isNaN(whrValue)? "" : String.format(Locale.US, "%.2f ", whrValue))
                +  whrResult.getText().toString()),
                ((Float.isNaN(bmiValue)? "" : String.format(Locale.US, "%.2f ", bmiValue))
                + bmiResult.getText().toString()),
                ((cvdValue == Integer.MIN_VALUE? "" : String.format(Locale.US, "%d ", cvdValue))
                + cvdResult.getText().toString()),
				(height.length() == 0? "" : String.format(Locale.US, " %.1f - %.1f %s", 
						units == 1? (range[0] / 0.45359236001968384) : (range[0]),
						units == 1? (range[1] / 0.45359236001968384) : (range[1]), weightUnitLabel)),
                genderLabel,
                age,
                height,
                heightUnitLabel,
                weight,
                weightUnitLabel,
                waist,
                waistUnitLabel,
                hip,
                hipUnitLabel,
                smokingLabel,
                hyperLabel,
                diabetesLabel,
                historyLabel)
            + getString(R.string.share_sign, getString(R.string.market_web) + getActivity().getPackageName()));
        
        ((BaseActivity) getActivity()).setShareIntent(shareIntent);
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only losing focus on a non-empty field triggers clamping; setText here fires
		// afterTextChanged, so updateUI recomputes with the clamped value.
		int id = v.getId();
		switch (id) {
			case R.id.etAge:
				// Age is between 18 and 120 years
				if (!hasFocus && ((EditText) v).getText().toString().length() > 0) {
					// An age below 18 becomes 18 and an age above 120 becomes 120; for example, 15
					// is rewritten as 18.
					int age = Integer.parseInt(((EditText) v).getText().toString());
					if (age < ageRange[0]) {
						age = ageRange[0];
						((EditText) v).setText(String.valueOf(age));
					}
					if (age > ageRange[1]) {
						age = ageRange[1];
						((EditText) v).setText(String.valueOf(age));
					}
				}
				break;
			case R.id.etHeight:
				// Height is between 1.2 and 2.5 meters
				if (!hasFocus && ((EditText) v).getText().toString().length() > 0) {
					// English heights are converted to metres for the bound check and written back
					// in English units when clamped, so the field keeps the selected system.
					if (units == 1) {
						float height = (float) (Float.parseFloat(((EditText) v).getText().toString()) * 0.30480000376701355);
						if (height < heightRange[0]) {
							height = heightRange[0];
							((EditText) v).setText("" + height / 0.30480000376701355);
						}
						if (height > heightRange[1]) {
							height = heightRange[1];
							((EditText) v).setText("" + height / 0.30480000376701355);
						}
					} else {
						// Metric heights are in centimetres: for example 300 becomes 3.0 m,
						// exceeds 2.5, and is rewritten as the bound times 100, shown as 250.0.
						float height = Float.parseFloat(((EditText) v).getText().toString()) / 100;
						if (height < heightRange[0]) {
							height = heightRange[0];
							((EditText) v).setText("" + height * 100.0);
						}
						if (height > heightRange[1]) {
							height = heightRange[1];
							((EditText) v).setText("" + height * 100.0);
						}
					}
				}
				break;
			case R.id.etWeight:
				// Weight is between 30 and 300 kg
				if (!hasFocus && ((EditText) v).getText().toString().length() > 0) {
					// The weight bounds are in kilograms; English entries are converted before the
					// check and a clamped bound is divided back into the displayed unit.
					if (units == 1) {
						float weight = (float) (Float.parseFloat(((EditText) v).getText().toString()) * 0.45359236001968384);
						if (weight < weightRange[0]) {
							weight = weightRange[0];
							((EditText) v).setText("" + weight / 0.45359236001968384);
						}
						if (weight > weightRange[1]) {
							weight = weightRange[1];
							((EditText) v).setText("" + weight / 0.45359236001968384);
						}
					} else {
						// Metric weight needs no conversion, so a clamped value is written
						// straight back, for example 350 becomes 300.0.
						float weight = Float.parseFloat(((EditText) v).getText().toString());
						if (weight < weightRange[0]) {
							weight = weightRange[0];
							((EditText) v).setText(String.valueOf(weight));
						}
						if (weight > weightRange[1]) {
							weight = weightRange[1];
							((EditText) v).setText(String.valueOf(weight));
						}
					}
				}
				break;
			case R.id.etHip:
				// Hip is between 0.7 and 2.5 meters
				if (!hasFocus && ((EditText) v).getText().toString().length() > 0) {
					// Hip uses the same pattern as height: convert to metres, compare with the
					// bounds, and write a clamped bound back in the selected unit.
					if (units == 1) {
						float hip = (float) (Float.parseFloat(((EditText) v).getText().toString()) * 0.02539999969303608);
						if (hip < hipRange[0]) {
							hip = hipRange[0];
							((EditText) v).setText("" + hip / 0.02539999969303608);
						}
						if (hip > hipRange[1]) {
							hip = hipRange[1];
							((EditText) v).setText("" + hip / 0.02539999969303608);
						}
					} else {
						// In metric, for example, 60 cm becomes 0.6 m, falls below 0.7 and is
						// rewritten as that bound times 100.
						float hip = Float.parseFloat(((EditText) v).getText().toString()) / 100;
						if (hip < hipRange[0]) {
							hip = hipRange[0];
							((EditText) v).setText("" + hip * 100.0);
						}
						if (hip > hipRange[1]) {
							hip = hipRange[1];
							((EditText) v).setText("" + hip * 100.0);
						}
					}
				}
				break;
			case R.id.etWaist:
				// Waist is between 0.4 and 2.5 meters
				if (!hasFocus && ((EditText) v).getText().toString().length() > 0) {
					// Waist follows the same pattern as hip, with a lower bound of 0.4 m.
					if (units == 1) {
						float waist = (float) (Float.parseFloat(((EditText) v).getText().toString()) * 0.02539999969303608);
						if (waist < waistRange[0]) {
							waist = waistRange[0];
							((EditText) v).setText("" + waist / 0.02539999969303608);
						}
						if (waist > waistRange[1]) {
							waist = waistRange[1];
							((EditText) v).setText("" + waist / 0.02539999969303608);
						}
					} else {
						// Centimetres are divided by 100 for the check, so 30 becomes 0.3 m and is
						// raised to the 0.4 m bound, then written back as centimetres.
						float waist = Float.parseFloat(((EditText) v).getText().toString()) / 100;
						if (waist < waistRange[0]) {
							waist = waistRange[0];
							((EditText) v).setText("" + waist * 100.0);
						}
						if (waist > waistRange[1]) {
							waist = waistRange[1];
							((EditText) v).setText("" + waist * 100.0);
						}
					}
				}
				break;
		}
	}
}
