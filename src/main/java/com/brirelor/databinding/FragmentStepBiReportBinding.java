/*
 * Binds the step-BI report form layout to two view models. A ReportFormViewModel supplies the
 * report LiveData, the read-only and update modes, an input listener and a save-enabled flag. A
 * StepBIViewModel supplies LiveData lists of gammes, ouvrages, entities, level/structure pairs and
 * suppliers, plus an autocomplete listener. Setters and LiveData callbacks only OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits, reads just
 * the values whose bits are set, and pushes them into the views. Bits 0x1 to 0x200 mark changed
 * sources; higher bits pick which side of a conditional must be evaluated in the same pass.
 */
package com.brirelor.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.brirelor.BindingAdapterAtelierKt;
import com.brirelor.R;
import com.brirelor.objects.crm.Fournisseur;
import com.brirelor.objects.crm.Ouvrage;
import com.brirelor.objects.crm.OuvrageStructure;
import com.brirelor.objects.crm.OuvrageStructureLevel;
import com.brirelor.objects.crm.atelier.AtelierReport;
import com.brirelor.objects.crm.atelier.Gamme;
import com.brirelor.viewmodels.crm.atelier.ReportFormViewModel;
import com.brirelor.viewmodels.crm.atelier.StepBIViewModel;
import com.brirelor.widgets.EditTextWithFocus;

import java.util.List;
import java.util.Map;

/**
 * Holds references to the layout's views, taken from the array that mapBindings fills by slot
 * index, and to the two bound view models; every view update made by this class happens inside
 * executeBindings.
 */
public class FragmentStepBiReportBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id-only view to its slot in the bindings array, slots 30 to 50. These views get no
     * bound values, so they are found by id rather than by a binding tag, and the constructor
     * never clears a tag on them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mTvNumReport, 30);
        sViewsWithIds.put(R.id.mTvNumOT, 31);
        sViewsWithIds.put(R.id.mTvNumOrder, 32);
        sViewsWithIds.put(R.id.mTvNumPoste, 33);
        sViewsWithIds.put(R.id.mTvEntityType, 34);
        sViewsWithIds.put(R.id.mTvEntity, 35);
        sViewsWithIds.put(R.id.mTvSupplier, 36);
        sViewsWithIds.put(R.id.mTvTotalQuantity, 37);
        sViewsWithIds.put(R.id.mTvGamme, 38);
        sViewsWithIds.put(R.id.mTvRefPlan, 39);
        sViewsWithIds.put(R.id.mTvReperePlan, 40);
        sViewsWithIds.put(R.id.mTvRevisionPlan, 41);
        sViewsWithIds.put(R.id.mTvFolioPlan, 42);
        sViewsWithIds.put(R.id.mTvDesignation, 43);
        sViewsWithIds.put(R.id.mTvNumCDC, 44);
        sViewsWithIds.put(R.id.mTvStatus, 45);
        sViewsWithIds.put(R.id.mTvCriticity, 46);
        sViewsWithIds.put(R.id.mTvControlledQuantity, 47);
        sViewsWithIds.put(R.id.mTvAcceptedQuantity, 48);
        sViewsWithIds.put(R.id.mTvBeginDate, 49);
        sViewsWithIds.put(R.id.mTvControlBy, 50);
    }
    // views
    @NonNull
    public final com.brirelor.widgets.ButtonTranslated mBtnSaveBI;
    /**
     * The four edit fields share one rule set: enabled only when the report is not read-only,
     * filled from the report value, and given the report's input listener.
     */
    @NonNull
    public final com.brirelor.widgets.EditTextWithFocus mEdtNumOT;
    @NonNull
    public final com.brirelor.widgets.EditTextWithFocus mEdtNumOrder;
    @NonNull
    public final com.brirelor.widgets.EditTextWithFocus mEdtNumPoste;
    @NonNull
    public final com.brirelor.widgets.EditTextWithFocus mEdtTotalQuantity;
    /**
     * Receives the levels-and-structures LiveData through the project's list adapter, not a plain
     * list.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView mRvStructAndLevel;
    /**
     * The three spinners are fed LiveData holders through customAdapter and toggled with the
     * report's not-read-only flag.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner mSpinnerEntity;
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner mSpinnerEntityType;
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner mSpinnerSupplier;
    /**
     * Labels and their Value views come in pairs; labels found by id (slots 30 to 50) are never
     * touched again, while the Value views take the bound text.
     */
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvAcceptedQuantity;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvAcceptedQuantityValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvBeginDate;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvBeginDateValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvControlBy;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvControlByValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvControlledQuantity;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvControlledQuantityValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvCriticity;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvCriticityValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvDesignation;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvDesignationValue;
    /**
     * The end-date, SRE-date and verify-by labels are bound, unlike the other labels, because
     * their visibility changes with the report's update mode and status.
     */
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvEndDate;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvEndDateValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvEntity;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvEntityType;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvFolioPlan;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvFolioPlanValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvGamme;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvNumCDC;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvNumOT;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvNumOrder;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvNumPoste;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvNumReport;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvNumReportValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvRefPlan;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvRefPlanValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvReperePlan;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvReperePlanValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvRevisionPlan;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvRevisionPlanValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvSreDate;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvSreDateValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvStatus;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvStatusValue;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvSupplier;
    @NonNull
    public final com.brirelor.widgets.TextViewTranslated mTvTotalQuantity;
    @NonNull
    public final com.brirelor.widgets.TextViewCustom mTvVerifyByValue;
    /**
     * The root scroll view, the gamme autocomplete, the notebook-number value and the verify-by
     * label are bound but not exposed outside this class.
     */
    @NonNull
    private final android.support.v4.widget.NestedScrollView mScrollView;
    @NonNull
    private final com.brirelor.widgets.CustomAutoComplete mAutoComplete;
    @NonNull
    private final com.brirelor.widgets.TextViewCustom mTvCahierNumValue;
    @NonNull
    private final com.brirelor.widgets.TextViewTranslated mTvVerifyBy;
    // variables
    @Nullable
    private ReportFormViewModel mReport;
    /**
     * Either view model may be null; executeBindings then leaves every value read from it at its
     * default (null, 0 or false).
     */
    @Nullable
    private StepBIViewModel mStepBI;
    /**
     * Bit map: 0x1 gammes, 0x2 ouvrages, 0x4 report LiveData, 0x8 entities, 0x10
     * levels-and-structs, 0x20 suppliers, 0x40 save flag, 0x80 report variable, 0x100 stepBI
     * variable, 0x200 full refresh; bits above are branch markers set during a pass. Guarded by
     * synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Builds the binding for an already inflated root; callers normally go through bind or
     * inflate, which check the root tag first.
     */
    public FragmentStepBiReportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 sizes the table of observed local fields, matching local ids 0 to 6 handled
        // in onFieldChange.
        super(bindingComponent, root, 7);
        // Walks the view tree once and returns 51 slots: bound views by their binding tag, plus
        // the id-only views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds);
        this.mBtnSaveBI = (com.brirelor.widgets.ButtonTranslated) bindings[29];
        // Clearing the tag undoes the binding marker mapBindings relied on, leaving the view's tag
        // free for other code.
        this.mBtnSaveBI.setTag(null);
        this.mEdtNumOT = (com.brirelor.widgets.EditTextWithFocus) bindings[2];
        this.mEdtNumOT.setTag(null);
        this.mEdtNumOrder = (com.brirelor.widgets.EditTextWithFocus) bindings[3];
        this.mEdtNumOrder.setTag(null);
        this.mEdtNumPoste = (com.brirelor.widgets.EditTextWithFocus) bindings[4];
        this.mEdtNumPoste.setTag(null);
        this.mEdtTotalQuantity = (com.brirelor.widgets.EditTextWithFocus) bindings[9];
        this.mEdtTotalQuantity.setTag(null);
        this.mRvStructAndLevel = (android.support.v7.widget.RecyclerView) bindings[7];
        this.mRvStructAndLevel.setTag(null);
        this.mSpinnerEntity = (android.support.v7.widget.AppCompatSpinner) bindings[6];
        this.mSpinnerEntity.setTag(null);
        this.mSpinnerEntityType = (android.support.v7.widget.AppCompatSpinner) bindings[5];
        this.mSpinnerEntityType.setTag(null);
        this.mSpinnerSupplier = (android.support.v7.widget.AppCompatSpinner) bindings[8];
        this.mSpinnerSupplier.setTag(null);
        // Slot 48 comes from sViewsWithIds, so there is no binding tag to clear here; the same
        // holds for every label assigned without setTag.
        this.mTvAcceptedQuantity = (com.brirelor.widgets.TextViewTranslated) bindings[48];
        this.mTvAcceptedQuantityValue = (com.brirelor.widgets.TextViewCustom) bindings[20];
        this.mTvAcceptedQuantityValue.setTag(null);
        this.mTvBeginDate = (com.brirelor.widgets.TextViewTranslated) bindings[49];
        this.mTvBeginDateValue = (com.brirelor.widgets.TextViewCustom) bindings[21];
        this.mTvBeginDateValue.setTag(null);
        this.mTvControlBy = (com.brirelor.widgets.TextViewTranslated) bindings[50];
        this.mTvControlByValue = (com.brirelor.widgets.TextViewCustom) bindings[26];
        this.mTvControlByValue.setTag(null);
        this.mTvControlledQuantity = (com.brirelor.widgets.TextViewTranslated) bindings[47];
        this.mTvControlledQuantityValue = (com.brirelor.widgets.TextViewCustom) bindings[19];
        this.mTvControlledQuantityValue.setTag(null);
        this.mTvCriticity = (com.brirelor.widgets.TextViewTranslated) bindings[46];
        this.mTvCriticityValue = (com.brirelor.widgets.TextViewCustom) bindings[18];
        this.mTvCriticityValue.setTag(null);
        this.mTvDesignation = (com.brirelor.widgets.TextViewTranslated) bindings[43];
        this.mTvDesignationValue = (com.brirelor.widgets.TextViewCustom) bindings[15];
        this.mTvDesignationValue.setTag(null);
        this.mTvEndDate = (com.brirelor.widgets.TextViewTranslated) bindings[24];
        this.mTvEndDate.setTag(null);
        this.mTvEndDateValue = (com.brirelor.widgets.TextViewCustom) bindings[25];
        this.mTvEndDateValue.setTag(null);
        this.mTvEntity = (com.brirelor.widgets.TextViewTranslated) bindings[35];
        this.mTvEntityType = (com.brirelor.widgets.TextViewTranslated) bindings[34];
        this.mTvFolioPlan = (com.brirelor.widgets.TextViewTranslated) bindings[42];
        this.mTvFolioPlanValue = (com.brirelor.widgets.TextViewCustom) bindings[14];
        this.mTvFolioPlanValue.setTag(null);
        this.mTvGamme = (com.brirelor.widgets.TextViewTranslated) bindings[38];
        this.mTvNumCDC = (com.brirelor.widgets.TextViewTranslated) bindings[44];
        this.mTvNumOT = (com.brirelor.widgets.TextViewTranslated) bindings[31];
        this.mTvNumOrder = (com.brirelor.widgets.TextViewTranslated) bindings[32];
        this.mTvNumPoste = (com.brirelor.widgets.TextViewTranslated) bindings[33];
        this.mTvNumReport = (com.brirelor.widgets.TextViewTranslated) bindings[30];
        this.mTvNumReportValue = (com.brirelor.widgets.TextViewCustom) bindings[1];
        // This view keeps the tag "title" instead of null, so code that looks up the view by that
        // tag can find it.
        this.mTvNumReportValue.setTag("title");
        this.mTvRefPlan = (com.brirelor.widgets.TextViewTranslated) bindings[39];
        this.mTvRefPlanValue = (com.brirelor.widgets.TextViewCustom) bindings[11];
        this.mTvRefPlanValue.setTag(null);
        this.mTvReperePlan = (com.brirelor.widgets.TextViewTranslated) bindings[40];
        this.mTvReperePlanValue = (com.brirelor.widgets.TextViewCustom) bindings[12];
        this.mTvReperePlanValue.setTag(null);
        this.mTvRevisionPlan = (com.brirelor.widgets.TextViewTranslated) bindings[41];
        this.mTvRevisionPlanValue = (com.brirelor.widgets.TextViewCustom) bindings[13];
        this.mTvRevisionPlanValue.setTag(null);
        this.mTvSreDate = (com.brirelor.widgets.TextViewTranslated) bindings[22];
        this.mTvSreDate.setTag(null);
        this.mTvSreDateValue = (com.brirelor.widgets.TextViewCustom) bindings[23];
        this.mTvSreDateValue.setTag(null);
        this.mTvStatus = (com.brirelor.widgets.TextViewTranslated) bindings[45];
        this.mTvStatusValue = (com.brirelor.widgets.TextViewCustom) bindings[17];
        this.mTvStatusValue.setTag(null);
        this.mTvSupplier = (com.brirelor.widgets.TextViewTranslated) bindings[36];
        this.mTvTotalQuantity = (com.brirelor.widgets.TextViewTranslated) bindings[37];
        this.mTvVerifyByValue = (com.brirelor.widgets.TextViewCustom) bindings[28];
        this.mTvVerifyByValue.setTag(null);
        // Slot 0 is the layout root.
        this.mScrollView = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mAutoComplete = (com.brirelor.widgets.CustomAutoComplete) bindings[10];
        this.mAutoComplete.setTag(null);
        this.mTvCahierNumValue = (com.brirelor.widgets.TextViewCustom) bindings[16];
        this.mTvCahierNumValue.setTag(null);
        this.mTvVerifyBy = (com.brirelor.widgets.TextViewTranslated) bindings[27];
        this.mTvVerifyBy.setTag(null);
        // Links the root view back to this binding so it can later be retrieved from the view.
        setRootTag(root);
        // Schedules a first full pass so the views show the view models' state as soon as
        // variables are set.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x200; that bit is part of every source mask tested in
     * executeBindings, so the next pass re-reads every value and re-registers every LiveData.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any bit is pending, including source bits set by setters or LiveData changes that
     * no pass has consumed yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id: 9 goes to setReport, 10 to setStepBI. The cast fails
     * with ClassCastException for a wrong type; any other id returns false so the caller knows
     * nothing was set.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setReport((ReportFormViewModel) variable);
        }
        else if (10 == variableId) {
            setStepBI((StepBIViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the report model, marks bit 0x80, notifies observers of property 9 and asks for a
     * rebind; the LiveData registrations inside the model switch only during the following pass.
     */
    public void setReport(@Nullable ReportFormViewModel Report) {
        this.mReport = Report;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public ReportFormViewModel getReport() {
        return mReport;
    }
    /**
     * Same pattern as setReport, with bit 0x100 and property 10; a stepBI change also re-runs the
     * SRE visibility, since displaySre comes from this model.
     */
    public void setStepBI(@Nullable StepBIViewModel StepBI) {
        this.mStepBI = StepBI;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public StepBIViewModel getStepBI() {
        return mStepBI;
    }

    /**
     * Dispatches a change from an observed LiveData by the local id given at registration: 0
     * gammes, 1 ouvrages, 2 report, 3 entities, 4 levels-and-structs, 5 suppliers, 6 save flag.
     * Unknown ids return false and schedule nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStepBIMGammes((MutableLiveData<List<Gamme>>) object, fieldId);
            case 1 :
                return onChangeStepBIMOuvrages((MutableLiveData<List<Ouvrage>>) object, fieldId);
            case 2 :
                return onChangeReportMReportLive((MutableLiveData<AtelierReport>) object, fieldId);
            case 3 :
                return onChangeStepBIMEntities((MutableLiveData<List<Ouvrage>>) object, fieldId);
            case 4 :
                return onChangeStepBIMLevelsAndStructs((MutableLiveData<List<Map.Entry<OuvrageStructureLevel,List<OuvrageStructure>>>>) object, fieldId);
            case 5 :
                return onChangeStepBIMFournisseurs((MutableLiveData<List<Fournisseur>>) object, fieldId);
            case 6 :
                return onChangeReportMActiveSaveBl((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, sets its one source bit under the lock and returns
     * true, which lets the framework schedule a rebind; any other fieldId is ignored.
     */
    private boolean onChangeStepBIMGammes(MutableLiveData<List<Gamme>> StepBIMGammes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which drives only the entity-type spinner's adapter.
     */
    private boolean onChangeStepBIMOuvrages(MutableLiveData<List<Ouvrage>> StepBIMOuvrages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which re-reads every report-derived text, date and visibility.
     */
    private boolean onChangeReportMReportLive(MutableLiveData<AtelierReport> ReportMReportLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which drives only the entity spinner's adapter.
     */
    private boolean onChangeStepBIMEntities(MutableLiveData<List<Ouvrage>> StepBIMEntities, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10, which drives only the recycler view's list.
     */
    private boolean onChangeStepBIMLevelsAndStructs(MutableLiveData<List<Map.Entry<OuvrageStructureLevel,List<OuvrageStructure>>>> StepBIMLevelsAndStructs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20, which drives only the supplier spinner's adapter.
     */
    private boolean onChangeStepBIMFournisseurs(MutableLiveData<List<Fournisseur>> StepBIMFournisseurs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x40, which drives only the save button's enabled state.
     */
    private boolean onChangeReportMActiveSaveBl(MutableLiveData<Boolean> ReportMActiveSaveBl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first compute every needed value from the snapshot of dirty bits, then
     * apply the values to views, each group guarded by the mask of the sources it depends on.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once so the whole pass works on one consistent pair of models
        // even if a setter runs meanwhile.
        ReportFormViewModel report = mReport;
        StepBIViewModel stepBI = mStepBI;
        // Defaults stand for a missing model or a null LiveData value: null text, 0 numbers, false
        // flags.
        EditTextWithFocus.InputEventListener reportMInputListener = null;
        boolean reportMIsNotReadOnly = false;
        int mBtnSaveBIVisibility = 0;
        boolean reportMIsUpdate = false;
        MutableLiveData<AtelierReport> reportMReportLive = null;
        AtelierReport reportMReportLiveGetValue = null;
        String reportMGammePlanFolio = null;
        String reportMGammeDesignation = null;
        String reportMRapportValidator = null;
        String reportMRapportCahierNum = null;
        long reportMRapportDateBegin = 0;
        String reportMRapportOrderNum = null;
        int reportMGammePlanRevision = 0;
        int reportMRapportNumber = 0;
        String reportMGammePlanRef = null;
        String reportMGammeTitle = null;
        String reportMGammeStatutEquip = null;
        int reportMRapportQuantityOk = 0;
        int reportMQuantityControl = 0;
        String reportMRapportOTNum = null;
        String reportMGammePlanRepere = null;
        String reportMRapportCreator = null;
        String reportMGammeCriticTitle = null;
        int reportMQuantityTotal = 0;
        String reportMRapportPosteNum = null;
        boolean reportMHowToEnableGamme = false;
        String reportMRapportDateBeginDate = null;
        String reportNumberText = null;
        boolean gammePlanRevisionEmpty = false;
        boolean rapportQuantityOkEmpty = false;
        boolean quantityControlEmpty = false;
        boolean quantityTotalEmpty = false;
        MutableLiveData<Boolean> reportMActiveSaveBl = null;
        boolean reportMActiveSaveBlGetValue = false;
        MutableLiveData<List<Gamme>> stepBIMGammes = null;
        List<Gamme> stepBIMGammesGetValue = null;
        MutableLiveData<List<Ouvrage>> stepBIMOuvrages = null;
        List<Ouvrage> stepBIMOuvragesGetValue = null;
        MutableLiveData<List<Ouvrage>> stepBIMEntities = null;
        List<Ouvrage> stepBIMEntitiesGetValue = null;
        MutableLiveData<List<Map.Entry<OuvrageStructureLevel, List<OuvrageStructure>>>> stepBIMLevelsAndStructs = null;
        List<Map.Entry<OuvrageStructureLevel, List<OuvrageStructure>>> stepBIMLevelsAndStructsGetValue = null;
        MutableLiveData<List<Fournisseur>> stepBIMFournisseurs = null;
        List<Fournisseur> stepBIMFournisseursGetValue = null;
        AdapterView.OnItemClickListener stepBIMAutoCompleteListener = null;
        String quantityTotalText = null;
        String quantityControlText = null;
        String gammePlanRevisionText = null;
        String rapportQuantityOkText = null;
        int reportMRapportStatut = 0;
        int statutEndDateVisibility = 0;
        int statutVerifyByVisibility = 0;
        long reportMRapportSREDate = 0;
        String reportMRapportSREDateDate = null;
        long reportMRapportDateEnd = 0;
        String reportMRapportDateEndDate = null;
        int reportMDisplaySre = 0;
        String endDateText = null;
        String sreDateText = null;
        int endDateVisibility = 0;
        int verifyByVisibility = 0;

        // bits above 0x200 mark which branch of a conditional expression has to be evaluated
        if ((dirtyFlags & 0x3c4L) != 0) {
            // 0x280 means the report variable changed or a full refresh. With no report the
            // listener stays null and the not-read-only flag false, so the edit fields are
            // disabled and the save button becomes GONE.
            if ((dirtyFlags & 0x280L) != 0) {

                    if (report != null) {
                        // read report.mInputListener
                        reportMInputListener = report.getMInputListener();
                        // read report.mIsNotReadOnly
                        reportMIsNotReadOnly = report.getMIsNotReadOnly();
                    }
                if((dirtyFlags & 0x280L) != 0) {
                    if(reportMIsNotReadOnly) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                mBtnSaveBIVisibility = reportMIsNotReadOnly ? View.VISIBLE : View.GONE;
            }
            // 0x384 adds stepBI changes and report-value changes to the report variable; the
            // update flag is needed by the date and SRE logic below, and a null report leaves it
            // false.
            if ((dirtyFlags & 0x384L) != 0) {

                    if (report != null) {
                        // read report.mIsUpdate
                        reportMIsUpdate = report.getMIsUpdate();
                    }
                    // In update mode bits 0x2000 (SRE date), 0x200000 (end-date visibility),
                    // 0x8000000 (verify-by visibility) and 0x20000000 (end-date text) are set so
                    // the block guarded by 0xa8202000 reads those values in this same pass;
                    // otherwise the complementary bits are set and none of those values are read.
                    if((dirtyFlags & 0x284L) != 0) {
                        if(reportMIsUpdate) {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x8000000L;
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x4000000L;
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                    // Bit 0x80000000 asks for stepBI.displaySre only in update mode; in non-update
                    // mode the SRE visibility falls back to 0 further down.
                    if((dirtyFlags & 0x384L) != 0) {
                        if(reportMIsUpdate) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }
            }
            // 0x284 covers the report variable, its LiveData value and a full refresh, the sources
            // of all report texts.
            if ((dirtyFlags & 0x284L) != 0) {

                    if (report != null) {
                        // read report.mReportLive
                        reportMReportLive = report.getMReportLive();
                    }
                    // Registers the current LiveData under local id 2, so a new value reaches
                    // onChangeReportMReportLive and sets 0x4; registering a different instance
                    // moves observation to it.
                    updateLiveDataRegistration(2, reportMReportLive);

                    if (reportMReportLive != null) {
                        // read report.mReportLive.getValue()
                        reportMReportLiveGetValue = reportMReportLive.getValue();
                    }

                // When the LiveData holds no value, every field below keeps its default, so texts
                // go blank and numbers fall into the zero rule.
                if (reportMReportLiveGetValue != null) {
                    reportMGammePlanFolio = reportMReportLiveGetValue.getGammePlanFolio();
                    reportMGammeDesignation = reportMReportLiveGetValue.getGammeDesignation();
                    reportMRapportValidator = reportMReportLiveGetValue.getRapportValidator();
                    reportMRapportCahierNum = reportMReportLiveGetValue.getRapportCahierNum();
                    reportMRapportDateBegin = reportMReportLiveGetValue.getRapportDateBegin();
                    reportMRapportOrderNum = reportMReportLiveGetValue.getRapportOrderNum();
                    reportMGammePlanRevision = reportMReportLiveGetValue.getGammePlanRevision();
                    reportMRapportNumber = reportMReportLiveGetValue.getRapportNumber();
                    reportMGammePlanRef = reportMReportLiveGetValue.getGammePlanRef();
                    reportMGammeTitle = reportMReportLiveGetValue.getGammeTitle();
                    reportMGammeStatutEquip = reportMReportLiveGetValue.getGammeStatutEquip();
                    reportMRapportQuantityOk = reportMReportLiveGetValue.getRapportQuantityOk();
                    reportMQuantityControl = reportMReportLiveGetValue.getQuantityControl();
                    reportMRapportOTNum = reportMReportLiveGetValue.getRapportOTNum();
                    reportMGammePlanRepere = reportMReportLiveGetValue.getGammePlanRepere();
                    reportMRapportCreator = reportMReportLiveGetValue.getRapportCreator();
                    reportMGammeCriticTitle = reportMReportLiveGetValue.getGammeCriticTitle();
                    reportMQuantityTotal = reportMReportLiveGetValue.getQuantityTotal();
                    reportMRapportPosteNum = reportMReportLiveGetValue.getRapportPosteNum();
                }

                // The result, computed even when the value is null, sets whether the gamme
                // autocomplete is enabled.
                if (report != null) {
                    // read report.howToEnableGamme(report.mReportLive.getValue())
                    reportMHowToEnableGamme = report.howToEnableGamme(reportMReportLiveGetValue);
                }

                // Called with 0 when there is no report value, since the begin date then keeps its
                // default.
                if (report != null) {
                    // read report.getDate(report.mReportLive.getValue().getRapportDateBegin())
                    reportMRapportDateBeginDate = report.getDate(reportMRapportDateBegin);
                }

                // These four flags decide whether each number is shown or replaced by empty text
                // in the conversion step below.
                gammePlanRevisionEmpty = reportMGammePlanRevision == 0;
                // The report number has no zero rule: a number of 0 still becomes "#0".
                String stringValueOfReportMRapportNumber = String.valueOf(reportMRapportNumber);
                rapportQuantityOkEmpty = reportMRapportQuantityOk == 0;
                quantityControlEmpty = reportMQuantityControl == 0;
                quantityTotalEmpty = reportMQuantityTotal == 0;
            if ((dirtyFlags & 0x284L) != 0) {
                if(gammePlanRevisionEmpty) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x284L) != 0) {
                if(rapportQuantityOkEmpty) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x284L) != 0) {
                if(quantityControlEmpty) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x284L) != 0) {
                if(quantityTotalEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // Example: a report number of 42 gives "#42".
                reportNumberText = "#" + stringValueOfReportMRapportNumber;
            }
            // 0x2c0 means the report variable, its save-flag LiveData or a full refresh changed.
            if ((dirtyFlags & 0x2c0L) != 0) {

                    if (report != null) {
                        // read report.mActiveSaveBl
                        reportMActiveSaveBl = report.getMActiveSaveBl();
                    }
                    // Registers the save flag under local id 6; safeUnbox turns a missing LiveData
                    // or a null Boolean into false, so the save button is then disabled.
                    updateLiveDataRegistration(6, reportMActiveSaveBl);

                    // read report.mActiveSaveBl.getValue()
                    reportMActiveSaveBlGetValue = ViewDataBinding.safeUnbox(reportMActiveSaveBl != null ? reportMActiveSaveBl.getValue() : null);
            }
        }
        // 0x33b covers the stepBI variable, its five list LiveData bits and a full refresh; a
        // report change alone skips this block.
        if ((dirtyFlags & 0x33bL) != 0) {
            // Each sub-block re-reads only its own LiveData, so a change to one list, such as
            // suppliers (0x20), touches only that list's registration and adapter.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (stepBI != null) {
                        // read stepBI.mGammes
                        stepBIMGammes = stepBI.getMGammes();
                    }
                    // Local id 0 routes gamme changes to onChangeStepBIMGammes, which sets 0x1.
                    updateLiveDataRegistration(0, stepBIMGammes);

                    if (stepBIMGammes != null) {
                        // read stepBI.mGammes.getValue()
                        stepBIMGammesGetValue = stepBIMGammes.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (stepBI != null) {
                        // read stepBI.mOuvrages
                        stepBIMOuvrages = stepBI.getMOuvrages();
                    }
                    updateLiveDataRegistration(1, stepBIMOuvrages);

                    if (stepBIMOuvrages != null) {
                        // read stepBI.mOuvrages.getValue()
                        stepBIMOuvragesGetValue = stepBIMOuvrages.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (stepBI != null) {
                        // read stepBI.mEntities
                        stepBIMEntities = stepBI.getMEntities();
                    }
                    updateLiveDataRegistration(3, stepBIMEntities);

                    if (stepBIMEntities != null) {
                        // read stepBI.mEntities.getValue()
                        stepBIMEntitiesGetValue = stepBIMEntities.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (stepBI != null) {
                        // read stepBI.mLevelsAndStructs
                        stepBIMLevelsAndStructs = stepBI.getMLevelsAndStructs();
                    }
                    updateLiveDataRegistration(4, stepBIMLevelsAndStructs);

                    if (stepBIMLevelsAndStructs != null) {
                        // read stepBI.mLevelsAndStructs.getValue()
                        stepBIMLevelsAndStructsGetValue = stepBIMLevelsAndStructs.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (stepBI != null) {
                        // read stepBI.mFournisseurs
                        stepBIMFournisseurs = stepBI.getMFournisseurs();
                    }
                    updateLiveDataRegistration(5, stepBIMFournisseurs);

                    if (stepBIMFournisseurs != null) {
                        // read stepBI.mFournisseurs.getValue()
                        stepBIMFournisseursGetValue = stepBIMFournisseurs.getValue();
                    }
            }
            // The listener is not a LiveData, so it is re-read only when the stepBI variable
            // changes or on a full refresh.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (stepBI != null) {
                        // read stepBI.mAutoCompleteListener
                        stepBIMAutoCompleteListener = stepBI.getMAutoCompleteListener();
                    }
            }
        }
        // Example: a total quantity of 0 gives "" and 12 gives "12"; String.valueOf leaves the
        // empty string as it is.
        if ((dirtyFlags & 0x284L) != 0) {
            // zero values are shown as empty text
            Object quantityTotalValue = quantityTotalEmpty ? "" : Integer.valueOf(reportMQuantityTotal);
            Object quantityControlValue = quantityControlEmpty ? "" : Integer.valueOf(reportMQuantityControl);
            Object gammePlanRevisionValue = gammePlanRevisionEmpty ? "" : Integer.valueOf(reportMGammePlanRevision);
            Object rapportQuantityOkValue = rapportQuantityOkEmpty ? "" : Integer.valueOf(reportMRapportQuantityOk);
            quantityTotalText = String.valueOf(quantityTotalValue);
            quantityControlText = String.valueOf(quantityControlValue);
            gammePlanRevisionText = String.valueOf(gammePlanRevisionValue);
            rapportQuantityOkText = String.valueOf(rapportQuantityOkValue);
        }
        // Runs only when an update-mode branch bit was set above; re-reading and re-registering
        // the same LiveData keeps observation on that instance.
        if ((dirtyFlags & 0xa8202000L) != 0) {

                    if (report != null) {
                        // read report.mReportLive
                        reportMReportLive = report.getMReportLive();
                    }
                    updateLiveDataRegistration(2, reportMReportLive);

                    if (reportMReportLive != null) {
                        // read report.mReportLive.getValue()
                        reportMReportLiveGetValue = reportMReportLive.getValue();
                    }

                // The status is read only when at least one of the two status-dependent
                // visibilities is needed; with a null value it stays 0.
                if ((dirtyFlags & 0x8200000L) != 0) {

                        if (reportMReportLiveGetValue != null) {
                            // read report.mReportLive.getValue().getRapportStatut()
                            reportMRapportStatut = reportMReportLiveGetValue.getRapportStatut();
                        }

                    // End-date views are shown only for status 4: status 4 gives VISIBLE, status 3
                    // gives GONE.
                    if ((dirtyFlags & 0x200000L) != 0) {
                        // read report.mReportLive.getValue().rapportStatut == 4
                        boolean rapportStatutIs4 = (reportMRapportStatut == 4);
                        if((dirtyFlags & 0x200000L) != 0) {
                            if(rapportStatutIs4) {
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                            }
                        }
                        statutEndDateVisibility = rapportStatutIs4 ? View.VISIBLE : View.GONE;
                    }

                    // Verify-by views appear for any status above 1: status 1 gives GONE, status 2
                    // gives VISIBLE.
                    if ((dirtyFlags & 0x8000000L) != 0) {
                        // read report.mReportLive.getValue().rapportStatut > 1
                        boolean rapportStatutAbove1 = (reportMRapportStatut > 1);
                        if((dirtyFlags & 0x8000000L) != 0) {
                            if(rapportStatutAbove1) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                        }
                        statutVerifyByVisibility = rapportStatutAbove1 ? View.VISIBLE : View.GONE;
                    }
                }
            // The SRE date is formatted by report.getDate only in update mode; with a null value
            // getDate receives 0.
            if ((dirtyFlags & 0x2000L) != 0) {

                if (reportMReportLiveGetValue != null) {
                    // read report.mReportLive.getValue().getRapportSREDate()
                    reportMRapportSREDate = reportMReportLiveGetValue.getRapportSREDate();
                }

                if (report != null) {
                    // read report.getDate(report.mReportLive.getValue().getRapportSREDate())
                    reportMRapportSREDateDate = report.getDate(reportMRapportSREDate);
                }
            }
            // Same handling for the end date, also used only in update mode.
            if ((dirtyFlags & 0x20000000L) != 0) {

                if (reportMReportLiveGetValue != null) {
                    // read report.mReportLive.getValue().getRapportDateEnd()
                    reportMRapportDateEnd = reportMReportLiveGetValue.getRapportDateEnd();
                }

                if (report != null) {
                    // read report.getDate(report.mReportLive.getValue().getRapportDateEnd())
                    reportMRapportDateEndDate = report.getDate(reportMRapportDateEnd);
                }
            }
        }
        // displaySre gets the possibly null report value, and its int result is later passed
        // directly to setVisibility on the SRE label and value.
        if ((dirtyFlags & 0x80000000L) != 0) {

                if (stepBI != null) {
                    // read stepBI.displaySre(report.mReportLive.getValue())
                    reportMDisplaySre = stepBI.displaySre(reportMReportLiveGetValue);
                }
        }
        // Outside update mode both date texts become "" and both visibilities 0, which equals
        // View.VISIBLE. In update mode, status 4 shows the end date with its formatted text, while
        // status 2 hides the end date and shows verify-by.
        if ((dirtyFlags & 0x284L) != 0) {
            endDateText = reportMIsUpdate ? reportMRapportDateEndDate : "";
            verifyByVisibility = reportMIsUpdate ? statutVerifyByVisibility : 0;
            sreDateText = reportMIsUpdate ? reportMRapportSREDateDate : "";
            endDateVisibility = reportMIsUpdate ? statutEndDateVisibility : 0;
        }
        // If nothing under 0x384 changed the value is unused anyway; outside update mode it
        // becomes 0, View.VISIBLE, for the SRE label and value.
        if ((dirtyFlags & 0x384L) == 0 || !reportMIsUpdate) {
            reportMDisplaySre = 0;
        }
        // batch finished

        if ((dirtyFlags & 0x2c0L) != 0) {
                // From here on only views are touched; each group runs only if one of its source
                // bits was set, so unchanged views are not reset.
                this.mBtnSaveBI.setEnabled(reportMActiveSaveBlGetValue);
        }
        // The read-only state gates the save button, the four edit fields and the three spinners
        // together.
        if ((dirtyFlags & 0x280L) != 0) {
                this.mBtnSaveBI.setVisibility(mBtnSaveBIVisibility);
                this.mEdtNumOT.setEnabled(reportMIsNotReadOnly);
                // The same listener, possibly null, is handed through the project's adapter to
                // each of the four edit fields.
                BindingAdapterAtelierKt.afterTextChange(this.mEdtNumOT, reportMInputListener);
                this.mEdtNumOrder.setEnabled(reportMIsNotReadOnly);
                BindingAdapterAtelierKt.afterTextChange(this.mEdtNumOrder, reportMInputListener);
                this.mEdtNumPoste.setEnabled(reportMIsNotReadOnly);
                BindingAdapterAtelierKt.afterTextChange(this.mEdtNumPoste, reportMInputListener);
                this.mEdtTotalQuantity.setEnabled(reportMIsNotReadOnly);
                BindingAdapterAtelierKt.afterTextChange(this.mEdtTotalQuantity, reportMInputListener);
                // The spinner adapter receives the not-read-only flag as it is, not its negation.
                BindingAdapterAtelierKt.readOnly(this.mSpinnerEntity, reportMIsNotReadOnly);
                BindingAdapterAtelierKt.readOnly(this.mSpinnerEntityType, reportMIsNotReadOnly);
                BindingAdapterAtelierKt.readOnly(this.mSpinnerSupplier, reportMIsNotReadOnly);
        }
        // Every report text is rewritten whenever the report or its value changes, including the
        // status-driven visibilities computed above.
        if ((dirtyFlags & 0x284L) != 0) {
                TextViewBindingAdapter.setText(this.mEdtNumOT, reportMRapportOTNum);
                TextViewBindingAdapter.setText(this.mEdtNumOrder, reportMRapportOrderNum);
                TextViewBindingAdapter.setText(this.mEdtNumPoste, reportMRapportPosteNum);
                TextViewBindingAdapter.setText(this.mEdtTotalQuantity, quantityTotalText);
                TextViewBindingAdapter.setText(this.mTvAcceptedQuantityValue, rapportQuantityOkText);
                TextViewBindingAdapter.setText(this.mTvBeginDateValue, reportMRapportDateBeginDate);
                TextViewBindingAdapter.setText(this.mTvControlByValue, reportMRapportCreator);
                TextViewBindingAdapter.setText(this.mTvControlledQuantityValue, quantityControlText);
                TextViewBindingAdapter.setText(this.mTvCriticityValue, reportMGammeCriticTitle);
                TextViewBindingAdapter.setText(this.mTvDesignationValue, reportMGammeDesignation);
                // The end-date label and value always share one visibility, as do the verify-by
                // label and value below.
                this.mTvEndDate.setVisibility(endDateVisibility);
                TextViewBindingAdapter.setText(this.mTvEndDateValue, endDateText);
                this.mTvEndDateValue.setVisibility(endDateVisibility);
                TextViewBindingAdapter.setText(this.mTvFolioPlanValue, reportMGammePlanFolio);
                TextViewBindingAdapter.setText(this.mTvNumReportValue, reportNumberText);
                TextViewBindingAdapter.setText(this.mTvRefPlanValue, reportMGammePlanRef);
                TextViewBindingAdapter.setText(this.mTvReperePlanValue, reportMGammePlanRepere);
                TextViewBindingAdapter.setText(this.mTvRevisionPlanValue, gammePlanRevisionText);
                TextViewBindingAdapter.setText(this.mTvSreDateValue, sreDateText);
                TextViewBindingAdapter.setText(this.mTvStatusValue, reportMGammeStatutEquip);
                TextViewBindingAdapter.setText(this.mTvVerifyByValue, reportMRapportValidator);
                this.mTvVerifyByValue.setVisibility(verifyByVisibility);
                // The autocomplete is enabled by howToEnableGamme and shows the gamme title from
                // the report value.
                this.mAutoComplete.setEnabled(reportMHowToEnableGamme);
                TextViewBindingAdapter.setText(this.mAutoComplete, reportMGammeTitle);
                TextViewBindingAdapter.setText(this.mTvCahierNumValue, reportMRapportCahierNum);
                this.mTvVerifyBy.setVisibility(verifyByVisibility);
        }
        // The list and spinner adapters receive the LiveData holders, not the lists read from
        // them, and each runs only when its own source bit or a stepBI or full refresh bit is set.
        if ((dirtyFlags & 0x310L) != 0) {
                BindingAdapterAtelierKt.list(this.mRvStructAndLevel, stepBIMLevelsAndStructs);
        }
        if ((dirtyFlags & 0x308L) != 0) {
                BindingAdapterAtelierKt.customAdapter(this.mSpinnerEntity, stepBIMEntities);
        }
        if ((dirtyFlags & 0x302L) != 0) {
                BindingAdapterAtelierKt.customAdapter(this.mSpinnerEntityType, stepBIMOuvrages);
        }
        if ((dirtyFlags & 0x320L) != 0) {
                BindingAdapterAtelierKt.customAdapter(this.mSpinnerSupplier, stepBIMFournisseurs);
        }
        // Applies displaySre, or 0 outside update mode, to both SRE views; runs on report, stepBI,
        // report-value or full-refresh changes.
        if ((dirtyFlags & 0x384L) != 0) {
                this.mTvSreDate.setVisibility(reportMDisplaySre);
                this.mTvSreDateValue.setVisibility(reportMDisplaySre);
        }
        // The gamme LiveData holder feeds the autocomplete's adapter.
        if ((dirtyFlags & 0x301L) != 0) {
                BindingAdapterAtelierKt.setCustomAdapter(this.mAutoComplete, stepBIMGammes);
        }
        // Runs only on a stepBI change or full refresh, since the listener is read only then.
        if ((dirtyFlags & 0x300L) != 0) {
                BindingAdapterAtelierKt.setOnSelectedItem(this.mAutoComplete, stepBIMAutoCompleteListener);
        }
    }


    /**
     * Uses the process-wide default binding component.
     */
    public static FragmentStepBiReportBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout and builds the binding through DataBindingUtil, optionally attaching it
     * to the given parent.
     */
    public static FragmentStepBiReportBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentStepBiReportBinding>inflate(inflater, R.layout.fragment_step_bi_report, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, using the default component.
     */
    public static FragmentStepBiReportBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached (null parent, attachToRoot false) and then runs the tag check in bind.
     */
    public static FragmentStepBiReportBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_step_bi_report, null, false), bindingComponent);
    }
    /**
     * Binds an existing view with the default component.
     */
    public static FragmentStepBiReportBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStepBiReportBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag; any other tag, including null, raises a
        // RuntimeException before a binding is built.
        if (!"layout/fragment_step_bi_report_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentStepBiReportBinding(bindingComponent, view);
    }
}
