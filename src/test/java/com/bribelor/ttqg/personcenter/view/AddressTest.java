/*
 * Tests the address manager opened from the Me tab. openList builds the started
 * ActivityFragmentBase under a controller kept in list, so save() can pause and resume it, and
 * keeps its FragmentPersonAddressManager in manager. add() fills the add form and chooses a region
 * with the picker dialog. save() taps the right action-bar button and waits for the form to
 * finish. Server-side effects are checked by counting exact request lines in the server log.
 */
package com.bribelor.ttqg.personcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityFragmentBase;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentMe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The address list from Me, and the add/edit form it opens. */
public class AddressTest extends AppTestBase {

  /**
   * Kept as a controller rather than an activity, so tests can drive pause and resume.
   */
  private ActivityController<ActivityFragmentBase> list;
  private FragmentPersonAddressManager manager;

  private void openList(String phone) {
    ActivityHome home = openMe(phone);
    click(fragment(home, FragmentMe.class).getView().findViewById(R.id.icon_setting_address));
    // The started intent is built under its own controller instead of going through next(), so the
    // list's lifecycle stays in the test's hands.
    list = Robolectric.buildActivity(ActivityFragmentBase.class, shadowOf(home).getNextStartedActivity()).setup();
    manager = fragment(list.get(), FragmentPersonAddressManager.class);
    // Waits for the first load to end; the result is not asserted.
    await(() -> !manager.addressListView.getContentView().isRefreshing());
  }

  private RecyclerView rows() {
    return manager.addressListView.getContentView().getRefreshableView();
  }

  private static void fill(ActivityFragmentBase form, int id, String text) {
    ((EditText) form.findViewById(id)).setText(text);
  }

  /** Saves the form; on success it closes and the list, shown again, reloads. */
  private void save(ActivityFragmentBase form) {
    click(form, R.id.actionbar_btn_right);
    assertTrue(await(form::isFinishing));
    list.pause().resume();
    await(() -> !manager.addressListView.getContentView().isRefreshing());
  }

  /** Adds an address through "add address" and the form, picking the third province. */
  private ActivityFragmentBase add(String name) {
    click(list.get(), R.id.add_address);
    ActivityFragmentBase form = next(list.get());
    fill(form, R.id.address_name, name);
    fill(form, R.id.address_phone, "13915000009");
    fill(form, R.id.address_detail_address, "No. 1 Road");
    click(form, R.id.address_city);
    Dialog picker = ShadowDialog.getLatestDialog();
    // Two steps down from the first province select the third one. The first test sees it as
    // 河北省石家庄市长安区.
    click(picker.findViewById(R.id.province_down));
    click(picker.findViewById(R.id.province_down));
    click(picker.findViewById(R.id.ok));
    // Confirming must close the picker.
    assertFalse(picker.isShowing());
    return form;
  }

  static long count(String line) {
    // Counts only log lines equal to the given line.
    return server().log().stream().filter(line::equals).count();
  }

  private String rowText(int id) {
    // Reads from the first row on screen.
    return ((TextView) rows().getChildAt(0).findViewById(id)).getText().toString();
  }

  @Test
  public void addAnAddressWithTheRegionPicker() {
    openList("13915000001");
    save(add("Zhang San"));
    assertEquals(1, rows().getChildCount());
    assertEquals("Zhang San", rowText(R.id.address_name));
    // The phone number shows with its middle four digits masked: "13915000009" becomes
    // "139****0009".
    assertEquals("139****0009", rowText(R.id.address_phone));
    // The only address is marked as the default.
    assertEquals(View.VISIBLE, rows().getChildAt(0).findViewById(R.id.default_address).getVisibility());
    // Region parts and the detail line are joined with no separator.
    assertEquals("河北省石家庄市长安区No. 1 Road", rowText(R.id.detail_address));
  }

  @Test
  public void editThenDeleteFromTheList() {
    openList("13915000002");
    save(add("Li Si"));
    click(rows().getChildAt(0).findViewById(R.id.address_edit));
    ActivityFragmentBase form = next(list.get());
    assertEquals("Li Si", ((EditText) form.findViewById(R.id.address_name)).getText().toString());
    // The edit form shows the region parts joined by commas.
    assertEquals("河北省,石家庄市,长安区", ((EditText) form.findViewById(R.id.address_city)).getText().toString());
    fill(form, R.id.address_name, "Wang Wu");
    save(form);
    assertEquals(1, rows().getChildCount());
    assertEquals("Wang Wu", rowText(R.id.address_name));

    // A long press asks for confirmation, and the positive button sends one delete request.
    rows().getChildAt(0).performLongClick();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    long deletes = count("POST /api/user/deladdress");
    click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
    assertTrue(await(() -> rows().getAdapter().getItemCount() == 0));
    assertEquals(deletes + 1, count("POST /api/user/deladdress"));
    // An empty list shows the tips text.
    assertTrue(list.get().findViewById(R.id.common_tips_text).isShown());
  }

  @Test
  public void aFailedLoadShowsRetryWithoutTheLoadingDialog() {
    openList("13915000004");
    // Logging out on the server makes the next address load fail.
    call(cb -> ApiClient.getInstance().requestLogout(cb));
    long loads = count("POST /api/user/addresslist");
    list.pause().resume();
    // The loading dialog is up during the reload and must be gone once the failed request is
    // counted.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(await(() -> count("POST /api/user/addresslist") == loads + 1 && !ShadowDialog.getLatestDialog().isShowing()));
  }

  @Test
  public void saveWithAnEmptyFieldOrABadNumberSendsNothing() {
    openList("13915000003");
    ActivityFragmentBase form = add("Zhao Liu");
    long saves = count("POST /api/user/editaddress");
    // An empty detail field gives the incomplete-address toast.
    fill(form, R.id.address_detail_address, "");
    click(form, R.id.actionbar_btn_right);
    assertEquals("请填写完整的个人地址信息", lastToast());
    fill(form, R.id.address_detail_address, "No. 1 Road");
    // A ten-digit phone number gives the invalid-number toast.
    fill(form, R.id.address_phone, "1391500000");
    click(form, R.id.actionbar_btn_right);
    assertEquals("请输入正确的手机号", lastToast());
    // A condition that is never true runs await to its limit, giving any wrongly sent save time to
    // show up in the log.
    await(() -> false);
    assertFalse(form.isFinishing());
    assertEquals(saves, count("POST /api/user/editaddress"));
  }
}
