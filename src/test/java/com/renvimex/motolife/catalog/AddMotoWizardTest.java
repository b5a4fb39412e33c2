/*
 * Checks the add-moto wizard's validation and the change-name and change-year screens' refusal of
 * empty values. Each test drives activities through the inherited helpers, follows launched
 * intents with next and reads the shown error with dialogMessage. The step index of the pager
 * shows whether Next was refused or accepted. fillBasicInfo and fillSpecs are package-level so
 * CatalogTest can reuse them for its full wizard run. specFields is read again after each rebuild,
 * because rebuilt rows are new views.
 */
package com.renvimex.motolife.catalog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.activity.AddMotoActivity;
import com.renvimex.motolife.catalog.ui.activity.CatalogActivity;
import com.renvimex.motolife.catalog.ui.activity.ChangeMotoNameActivity;
import com.renvimex.motolife.catalog.ui.activity.ChangeMotoYearActivity;
import com.renvimex.motolife.catalog.ui.activity.MarkModelsActivity;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoMainSpecsFragment;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The rules the wizard and the change requests rest on. */
@Config(qualifiers = "w360dp-h1600dp")
public class AddMotoWizardTest extends CatalogTests {

    /**
     * Every refusal on the first step shows this same text, so each case changes a single field to
     * pin down which rule refused.
     */
    private static final String BASIC_ERROR = "Enter the mark, the model, a production year from 1901 to 2155 and pick a logo.";
    private static final String SPECS_ERROR = "Fill in all the main specs.";

    /** The first step needs a year from 1901 to 2155 and a logo; the main specs step needs every main spec. */
    @Test
    public void wizardValidation() throws Exception {
        login("alice@example.com", "alice123");
        // The catalogue loads the specs; a mark's models menu opens the wizard with the mark filled in.
        see(start(CatalogActivity.class), "Honda");
        MarkModelsActivity models = start(MarkModelsActivity.class, MarkModelsActivity.getIntent(app(), "Honda"));
        shadowOf(models).clickMenuItem(R.id.action_catalog_add_moto);
        AddMotoActivity wizard = start(AddMotoActivity.class, next(models, AddMotoActivity.class));
        ViewPager pager = wizard.findViewById(R.id.catalog_add_moto_viewpager);
        see(wizard, "Honda");

        // 1900 and 2156 lie just outside the 1901–2155 range, so both bounds are probed at their
        // nearest refused value.
        fillBasicInfo(wizard, "Honda", "Hornet", "1900");
        assertEquals(BASIC_ERROR, pressNext(wizard));
        fillBasicInfo(wizard, "Honda", "Hornet", "2156");
        assertEquals(BASIC_ERROR, pressNext(wizard));
        fillBasicInfo(wizard, "Honda", "Hornet", "2024");
        // 2024 is in range, so the missing logo is the only thing left to refuse on.
        assertEquals("without a logo", BASIC_ERROR, pressNext(wizard));
        assertEquals(0, pager.getCurrentItem());
        grantStorage();
        click(wizard, "Upload a logo");
        // A picture without a file path (no media store row) is still taken, unrotated.
        pickImage(wizard, "2");
        shadowOf(wizard).clickMenuItem(R.id.action_catalog_add_moto_next);
        // The move to the main specs step is polled, drawing a frame on each try, until the pager
        // reaches index 1.
        waitUntil("main specs", () -> { frame(); return pager.getCurrentItem() == 1; });

        assertEquals(SPECS_ERROR, pressNext(wizard));
        List<EditText> fields = specFields(wizard);
        assertEquals(5, fields.size());
        // Indices 1 to 4 get a value and index 0 stays blank, so a single empty spec is enough to
        // refuse.
        for (EditText field : fields.subList(1, fields.size())) field.setText("7");
        assertEquals(SPECS_ERROR, pressNext(wizard));
        assertEquals(1, pager.getCurrentItem());

        // Typed values stay when the specs are delivered again (e.g. after a specs reload).
        fields.get(0).setText("42");
        // Notifying a change on the specs table makes its observers deliver the specs again; the
        // wait below sees the rebuild when the first field is no longer the same object as the
        // saved one.
        app().getContentResolver().notifyChange(DbTable.CATALOG_SPECS.getContentUri(), null);
        waitUntil("rows rebuilt", () -> { frame(); return specFields(wizard).get(0) != fields.get(0); });
        assertEquals("42", specFields(wizard).get(0).getText().toString());
        shadowOf(wizard).clickMenuItem(R.id.action_catalog_add_moto_next);
        waitUntil("other specs", () -> { frame(); return pager.getCurrentItem() == 2; });
    }

    /** An empty new name or year is refused; OK on the error leaves the screen open to correct it, and nothing reaches the server. */
    @Test
    public void emptyChangeValueRefused() throws Exception {
        login("alice@example.com", "alice123");
        ChangeMotoNameActivity name = start(ChangeMotoNameActivity.class,
                ChangeMotoNameActivity.getIntent(app(), 5, "Yamaha", "MT-07", 2018));
        ((EditText) name.findViewById(R.id.catalog_change_name_new)).setText("  ");
        shadowOf(name).clickMenuItem(R.id.action_catalog_change_moto_name);
        assertEquals("Enter a model name.", dialogMessage());
        assertFalse(name.isFinishing());

        ChangeMotoYearActivity year = start(ChangeMotoYearActivity.class,
                ChangeMotoYearActivity.getIntent(app(), 5, "Yamaha", "MT-07", 2018));
        ((EditText) year.findViewById(R.id.catalog_change_year_new)).setText("");
        shadowOf(year).clickMenuItem(R.id.action_catalog_change_moto_year);
        assertEquals("Enter a valid production year.", dialogMessage());
        assertFalse(year.isFinishing());

        // Moto 5 still has its old model and year on the server, read back through the catalog
        // client, so neither refused change was sent.
        assertEquals("MT-07", MotolifeApplication.getAppComponent().catalogClient().getMoto(5).getMoto().getModel());
        assertEquals(2018, MotolifeApplication.getAppComponent().catalogClient().getMoto(5).getMoto().getProductionYear());
    }

    /** Presses Next and returns the error it shows. */
    private static String pressNext(AddMotoActivity wizard) {
        shadowOf(wizard).clickMenuItem(R.id.action_catalog_add_moto_next);
        return dialogMessage();
    }

    static void fillBasicInfo(AddMotoActivity wizard, String mark, String model, String year) {
        ((TextView) wizard.findViewById(R.id.catalog_add_moto_mark)).setText(mark);
        ((TextView) wizard.findViewById(R.id.catalog_add_moto_model)).setText(model);
        ((TextView) wizard.findViewById(R.id.catalog_add_moto_production_year)).setText(year);
    }

    /** Types the value into every main spec. */
    static void fillSpecs(AddMotoActivity wizard, String value) {
        // The rows arrive after the step opens, so this waits until at least one visible field
        // exists before typing into all of them.
        waitUntil("main specs rows", () -> { frame(); return !specFields(wizard).isEmpty(); });
        for (EditText field : specFields(wizard)) field.setText(value);
    }

    /** The shown value field of each row of the main specs step. */
    private static List<EditText> specFields(AddMotoActivity wizard) {
        List<EditText> fields = new ArrayList<>();
        for (Fragment fragment : wizard.getSupportFragmentManager().getFragments()) {
            // Compares the exact class, so subclasses and the other steps' fragments are skipped,
            // and so is a fragment whose view does not exist yet.
            if (fragment.getClass() != AddMotoMainSpecsFragment.class || fragment.getView() == null) continue;
            LinearLayout rows = fragment.getView().findViewById(R.id.catalog_add_moto_specs_layout);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Each row holds a plain field and an autocomplete field; only the visible ones
                // are collected, so a row normally adds one field.
                for (int id : new int[]{R.id.catalog_change_spec_value, R.id.catalog_change_spec_value_autocomplete}) {
                    View field = rows.getChildAt(i).findViewById(id);
                    if (field.getVisibility() == View.VISIBLE) fields.add((EditText) field);
                }
            }
        }
        return fields;
    }
}
