/*
 * Maps this app's data-binding layouts to their binding classes for the Android data binding
 * library, in both directions. getDataBinder takes a layout resource id and an inflated root view,
 * checks that the view's tag names that same layout, and builds the matching binding class.
 * getLayoutId turns such a tag string back into the layout id, and convertBrIdToString turns a
 * numeric binding-variable id into its name. Both layout methods cover the same 25 layouts, each
 * with one tag ending in _0, so a layout added or renamed in one must be changed in the other too.
 * Unknown ids or tags yield null or 0, but a known layout whose view has a missing or wrong tag
 * throws.
 */
package android.databinding;

import android.view.View;

import com.brirelor.R;
import com.brirelor.databinding.FragmentAnnuaireDetailBinding;
import com.brirelor.databinding.FragmentAtelierStoreBinding;
import com.brirelor.databinding.FragmentCrmAnnuaireBinding;
import com.brirelor.databinding.FragmentListArticleBinding;
import com.brirelor.databinding.FragmentPcPieceAtelierBinding;
import com.brirelor.databinding.FragmentPcReportAtelierBinding;
import com.brirelor.databinding.FragmentPieceFormAtelierBinding;
import com.brirelor.databinding.FragmentReportReportFormAtelierBinding;
import com.brirelor.databinding.FragmentStepBiReportBinding;
import com.brirelor.databinding.FragmentStepEdReportBinding;
import com.brirelor.databinding.FragmentStepPcReportBinding;
import com.brirelor.databinding.FragmentStepVlReportBinding;
import com.brirelor.databinding.ItemAnnuaireBinding;
import com.brirelor.databinding.ItemGammeDocControlAtelierBinding;
import com.brirelor.databinding.ItemGammeDocControlNewAtelierBinding;
import com.brirelor.databinding.ItemPieceFormDimensionelAtelierBinding;
import com.brirelor.databinding.ItemPieceFormNondesAtelierBinding;
import com.brirelor.databinding.ItemPieceFormVisuelAtelierBinding;
import com.brirelor.databinding.ItemPiecePcAtelierBinding;
import com.brirelor.databinding.ItemReportAtelierBinding;
import com.brirelor.databinding.ItemReportHolderSteppcAtelierBinding;
import com.brirelor.databinding.ItemStructLevelAtelierBinding;
import com.brirelor.databinding.ItemTableViewCellBinding;
import com.brirelor.databinding.ItemTableViewColumnHeaderBinding;
import com.brirelor.databinding.ItemTableViewRowHeaderBinding;

/**
 * Holds no instance state; every answer comes from the switch statements below or from the fixed
 * name table in InnerBrLookup.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Each case follows the same three steps: reject a null tag, build the binding if the tag equals
   * the expected string, otherwise throw with the received tag. For example, layoutId
   * R.layout.fragment_atelier_store with a view tagged "layout/fragment_atelier_store_0" returns a
   * new FragmentAtelierStoreBinding. The same layoutId with a view tagged "layout/item_annuaire_0"
   * throws IllegalArgumentException. The tag is not checked at all for a layoutId not listed here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Read once, before the switch, so every case checks the same tag value; the tag is what ties
    // the inflated view to the layout it came from.
    final Object tag = view.getTag();
    // Each case ends in a return or a throw, so no case falls through into the next one.
    switch (layoutId) {
      case R.layout.fragment_annuaire_detail:
        // A null tag throws RuntimeException rather than IllegalArgumentException, so callers can
        // tell an untagged view from a wrongly tagged one.
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal goes on the left of equals, so a non-String tag simply fails the match and
        // reaches the throw below instead of causing a cast error.
        if ("layout/fragment_annuaire_detail_0".equals(tag)) {
          return new FragmentAnnuaireDetailBinding(bindingComponent, view);
        }
        // Including the received tag in the message shows which layout the view actually came from
        // when the ids and views get mixed up.
        throw new IllegalArgumentException("The tag for fragment_annuaire_detail is invalid. Received: " + tag);
      case R.layout.fragment_atelier_store:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_atelier_store_0".equals(tag)) {
          return new FragmentAtelierStoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_atelier_store is invalid. Received: " + tag);
      case R.layout.fragment_crm_annuaire:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_crm_annuaire_0".equals(tag)) {
          return new FragmentCrmAnnuaireBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_crm_annuaire is invalid. Received: " + tag);
      case R.layout.fragment_list_article:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_list_article_0".equals(tag)) {
          return new FragmentListArticleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_article is invalid. Received: " + tag);
      case R.layout.fragment_pc_piece_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_pc_piece_atelier_0".equals(tag)) {
          return new FragmentPcPieceAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_piece_atelier is invalid. Received: " + tag);
      case R.layout.fragment_pc_report_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_pc_report_atelier_0".equals(tag)) {
          return new FragmentPcReportAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_report_atelier is invalid. Received: " + tag);
      case R.layout.fragment_piece_form_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_piece_form_atelier_0".equals(tag)) {
          return new FragmentPieceFormAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_piece_form_atelier is invalid. Received: " + tag);
      case R.layout.fragment_report_report_form_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_report_report_form_atelier_0".equals(tag)) {
          return new FragmentReportReportFormAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_report_report_form_atelier is invalid. Received: " + tag);
      case R.layout.fragment_step_bi_report:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_step_bi_report_0".equals(tag)) {
          return new FragmentStepBiReportBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_step_bi_report is invalid. Received: " + tag);
      case R.layout.fragment_step_ed_report:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_step_ed_report_0".equals(tag)) {
          return new FragmentStepEdReportBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_step_ed_report is invalid. Received: " + tag);
      case R.layout.fragment_step_pc_report:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_step_pc_report_0".equals(tag)) {
          return new FragmentStepPcReportBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_step_pc_report is invalid. Received: " + tag);
      case R.layout.fragment_step_vl_report:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_step_vl_report_0".equals(tag)) {
          return new FragmentStepVlReportBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_step_vl_report is invalid. Received: " + tag);
      // The item_ layouts from here on are checked exactly like the fragment_ layouts above; only
      // the tag string and the binding class differ.
      case R.layout.item_annuaire:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_annuaire_0".equals(tag)) {
          return new ItemAnnuaireBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_annuaire is invalid. Received: " + tag);
      case R.layout.item_gamme_doc_control_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_gamme_doc_control_atelier_0".equals(tag)) {
          return new ItemGammeDocControlAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_gamme_doc_control_atelier is invalid. Received: " + tag);
      case R.layout.item_gamme_doc_control_new_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_gamme_doc_control_new_atelier_0".equals(tag)) {
          return new ItemGammeDocControlNewAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_gamme_doc_control_new_atelier is invalid. Received: " + tag);
      case R.layout.item_piece_form_dimensionel_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_piece_form_dimensionel_atelier_0".equals(tag)) {
          return new ItemPieceFormDimensionelAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_piece_form_dimensionel_atelier is invalid. Received: " + tag);
      case R.layout.item_piece_form_nondes_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_piece_form_nondes_atelier_0".equals(tag)) {
          return new ItemPieceFormNondesAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_piece_form_nondes_atelier is invalid. Received: " + tag);
      case R.layout.item_piece_form_visuel_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_piece_form_visuel_atelier_0".equals(tag)) {
          return new ItemPieceFormVisuelAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_piece_form_visuel_atelier is invalid. Received: " + tag);
      case R.layout.item_piece_pc_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_piece_pc_atelier_0".equals(tag)) {
          return new ItemPiecePcAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_piece_pc_atelier is invalid. Received: " + tag);
      case R.layout.item_report_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_report_atelier_0".equals(tag)) {
          return new ItemReportAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_report_atelier is invalid. Received: " + tag);
      case R.layout.item_report_holder_steppc_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_report_holder_steppc_atelier_0".equals(tag)) {
          return new ItemReportHolderSteppcAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_report_holder_steppc_atelier is invalid. Received: " + tag);
      case R.layout.item_struct_level_atelier:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_struct_level_atelier_0".equals(tag)) {
          return new ItemStructLevelAtelierBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_struct_level_atelier is invalid. Received: " + tag);
      // The three table_view layouts each get their own binding class even though they share a
      // prefix; the tag must match exactly, so the cell tag is rejected under the header ids.
      case R.layout.item_table_view_cell:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_table_view_cell_0".equals(tag)) {
          return new ItemTableViewCellBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_table_view_cell is invalid. Received: " + tag);
      case R.layout.item_table_view_column_header:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_table_view_column_header_0".equals(tag)) {
          return new ItemTableViewColumnHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_table_view_column_header is invalid. Received: " + tag);
      case R.layout.item_table_view_row_header:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_table_view_row_header_0".equals(tag)) {
          return new ItemTableViewRowHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_table_view_row_header is invalid. Received: " + tag);
    }
    // Reached only when layoutId matches none of the 25 cases; a null result means this mapper has
    // no binding for that layout.
    return null;
  }

  /**
   * Takes several root views for one layout, but no layout is mapped in that form here, so every
   * call returns null whatever the ids and views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Reverse of getDataBinder: takes a view tag and returns the layout id it names, or 0 when the
   * tag is null or is none of the 25 known strings.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag would throw NullPointerException at hashCode below, so it is answered with 0
    // first.
    if (tag == null) {
      return 0;
    }
    // The tag's hashCode selects a case, and each case then compares the full string, so an
    // unknown tag costs one hash plus at most one equals call.
    final int code = tag.hashCode();
    // Each case value is matched against the tag's hashCode, and the case body checks the full
    // string that case stands for. To add a layout, add a case with the new tag's hashCode and an
    // equals check on the full tag; two tags with the same hashCode would have to share one case
    // with two checks.
    switch (code) {
      // Example: "layout/item_piece_form_dimensionel_atelier_0" lands here and returns its layout
      // id. A different string with the same hashCode fails equals, breaks out, and ends at return
      // 0.
      case -2082159816: {
        if(tag.equals("layout/item_piece_form_dimensionel_atelier_0")) {
          return R.layout.item_piece_form_dimensionel_atelier;
        }
        // The break leaves the switch and leads to the final return 0; without it, control would
        // run into the next case's check.
        break;
      }
      case -1852481337: {
        if(tag.equals("layout/item_annuaire_0")) {
          return R.layout.item_annuaire;
        }
        break;
      }
      case -1820129738: {
        if(tag.equals("layout/item_piece_form_nondes_atelier_0")) {
          return R.layout.item_piece_form_nondes_atelier;
        }
        break;
      }
      case -1734497924: {
        if(tag.equals("layout/fragment_report_report_form_atelier_0")) {
          return R.layout.fragment_report_report_form_atelier;
        }
        break;
      }
      case -1626927387: {
        if(tag.equals("layout/fragment_atelier_store_0")) {
          return R.layout.fragment_atelier_store;
        }
        break;
      }
      case -1588727524: {
        if(tag.equals("layout/item_report_holder_steppc_atelier_0")) {
          return R.layout.item_report_holder_steppc_atelier;
        }
        break;
      }
      case -1352268292: {
        if(tag.equals("layout/fragment_step_ed_report_0")) {
          return R.layout.fragment_step_ed_report;
        }
        break;
      }
      case -1296764147: {
        if(tag.equals("layout/item_piece_form_visuel_atelier_0")) {
          return R.layout.item_piece_form_visuel_atelier;
        }
        break;
      }
      case -1238949036: {
        if(tag.equals("layout/fragment_step_bi_report_0")) {
          return R.layout.fragment_step_bi_report;
        }
        break;
      }
      case -720030790: {
        if(tag.equals("layout/fragment_pc_piece_atelier_0")) {
          return R.layout.fragment_pc_piece_atelier;
        }
        break;
      }
      case -696639399: {
        if(tag.equals("layout/item_piece_pc_atelier_0")) {
          return R.layout.item_piece_pc_atelier;
        }
        break;
      }
      case -381669078: {
        if(tag.equals("layout/item_gamme_doc_control_new_atelier_0")) {
          return R.layout.item_gamme_doc_control_new_atelier;
        }
        break;
      }
      case -273456375: {
        if(tag.equals("layout/item_gamme_doc_control_atelier_0")) {
          return R.layout.item_gamme_doc_control_atelier;
        }
        break;
      }
      case -99150715: {
        if(tag.equals("layout/item_table_view_row_header_0")) {
          return R.layout.item_table_view_row_header;
        }
        break;
      }
      // Cases are sorted by hash value, not by layout name, so fragment and item layouts are mixed
      // through the list.
      case 214602440: {
        if(tag.equals("layout/fragment_annuaire_detail_0")) {
          return R.layout.fragment_annuaire_detail;
        }
        break;
      }
      case 552616744: {
        if(tag.equals("layout/fragment_step_pc_report_0")) {
          return R.layout.fragment_step_pc_report;
        }
        break;
      }
      case 701146837: {
        if(tag.equals("layout/item_table_view_cell_0")) {
          return R.layout.item_table_view_cell;
        }
        break;
      }
      case 887188933: {
        if(tag.equals("layout/fragment_step_vl_report_0")) {
          return R.layout.fragment_step_vl_report;
        }
        break;
      }
      case 929241933: {
        if(tag.equals("layout/fragment_piece_form_atelier_0")) {
          return R.layout.fragment_piece_form_atelier;
        }
        break;
      }
      case 937814704: {
        if(tag.equals("layout/fragment_list_article_0")) {
          return R.layout.fragment_list_article;
        }
        break;
      }
      case 1021776875: {
        if(tag.equals("layout/fragment_crm_annuaire_0")) {
          return R.layout.fragment_crm_annuaire;
        }
        break;
      }
      case 1124779461: {
        if(tag.equals("layout/item_table_view_column_header_0")) {
          return R.layout.item_table_view_column_header;
        }
        break;
      }
      case 1550317327: {
        if(tag.equals("layout/item_struct_level_atelier_0")) {
          return R.layout.item_struct_level_atelier;
        }
        break;
      }
      case 1716227332: {
        if(tag.equals("layout/fragment_pc_report_atelier_0")) {
          return R.layout.fragment_pc_report_atelier;
        }
        break;
      }
      case 1864892009: {
        if(tag.equals("layout/item_report_atelier_0")) {
          return R.layout.item_report_atelier;
        }
        break;
      }
    }
    // Reached both for tags whose hash matches no case and for hash matches whose full string
    // differs.
    return 0;
  }

  /**
   * Looks up a binding-variable id as an index into InnerBrLookup.sKeys. For example, 0 gives
   * "_all", 7 gives "model" and 12 gives "stepPC". With 13 entries, any id below 0 or above 12
   * returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Both bounds are needed: a negative or too-large index would throw
    // ArrayIndexOutOfBoundsException instead of giving the null result.
    if (localId >= 0  && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    // Null here means the id is not one of the names in the table, so callers must handle a null
    // name.
    return null;
  }

  /**
   * Nested so that the table is built only when this class is first used, which the lookup in
   * convertBrIdToString triggers.
   */
  private static class InnerBrLookup {
    /**
     * A name's index in this array is its numeric id, so reordering or inserting entries changes
     * the id that every existing name maps to; "_all" stays at index 0.
     */
    static String[] sKeys = new String[]{
        "_all",
        "context",
        "docControl",
        "docControlNew",
        "fragment",
        "itemModel",
        "level",
        "model",
        "piece",
        "report",
        "stepBI",
        "stepED",
        "stepPC"};
  }
}
