package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

/**
 * Binds CatalogFragment's views and the 26 A-Z letter clicks; unbind() undoes both.
 */
public class CatalogFragment_ViewBinding implements Unbinder {
  private CatalogFragment target;

  /**
   * The A-Z letter views carry click listeners; they are kept so unbind() can detach them.
   */
  private View catalogAlphabetAView;

  private View catalogAlphabetBView;

  private View catalogAlphabetCView;

  private View catalogAlphabetDView;

  private View catalogAlphabetEView;

  private View catalogAlphabetFView;

  private View catalogAlphabetGView;

  private View catalogAlphabetHView;

  private View catalogAlphabetIView;

  private View catalogAlphabetJView;

  private View catalogAlphabetKView;

  private View catalogAlphabetLView;

  private View catalogAlphabetMView;

  private View catalogAlphabetNView;

  private View catalogAlphabetOView;

  private View catalogAlphabetPView;

  private View catalogAlphabetQView;

  private View catalogAlphabetRView;

  private View catalogAlphabetSView;

  private View catalogAlphabetTView;

  private View catalogAlphabetUView;

  private View catalogAlphabetVView;

  private View catalogAlphabetWView;

  private View catalogAlphabetXView;

  private View catalogAlphabetYView;

  private View catalogAlphabetZView;

  public CatalogFragment_ViewBinding(final CatalogFragment target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.catalog_root_layout, "field 'rootLayout'", View.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.catalog_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.catalog_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Every letter calls the same method with its own view, cast to TextView.
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_a, "method 'onAlphabetLetterClick'");
    catalogAlphabetAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_b, "method 'onAlphabetLetterClick'");
    catalogAlphabetBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_c, "method 'onAlphabetLetterClick'");
    catalogAlphabetCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_d, "method 'onAlphabetLetterClick'");
    catalogAlphabetDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_e, "method 'onAlphabetLetterClick'");
    catalogAlphabetEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_f, "method 'onAlphabetLetterClick'");
    catalogAlphabetFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_g, "method 'onAlphabetLetterClick'");
    catalogAlphabetGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_h, "method 'onAlphabetLetterClick'");
    catalogAlphabetHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_i, "method 'onAlphabetLetterClick'");
    catalogAlphabetIView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_j, "method 'onAlphabetLetterClick'");
    catalogAlphabetJView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_k, "method 'onAlphabetLetterClick'");
    catalogAlphabetKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_l, "method 'onAlphabetLetterClick'");
    catalogAlphabetLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_m, "method 'onAlphabetLetterClick'");
    catalogAlphabetMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_n, "method 'onAlphabetLetterClick'");
    catalogAlphabetNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_o, "method 'onAlphabetLetterClick'");
    catalogAlphabetOView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_p, "method 'onAlphabetLetterClick'");
    catalogAlphabetPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_q, "method 'onAlphabetLetterClick'");
    catalogAlphabetQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_r, "method 'onAlphabetLetterClick'");
    catalogAlphabetRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_s, "method 'onAlphabetLetterClick'");
    catalogAlphabetSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_t, "method 'onAlphabetLetterClick'");
    catalogAlphabetTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_u, "method 'onAlphabetLetterClick'");
    catalogAlphabetUView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_v, "method 'onAlphabetLetterClick'");
    catalogAlphabetVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_w, "method 'onAlphabetLetterClick'");
    catalogAlphabetWView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_x, "method 'onAlphabetLetterClick'");
    catalogAlphabetXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_y, "method 'onAlphabetLetterClick'");
    catalogAlphabetYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog_alphabet_z, "method 'onAlphabetLetterClick'");
    catalogAlphabetZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlphabetLetterClick(Utils.castParam(p0, "doClick", 0, "onAlphabetLetterClick", 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    CatalogFragment target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    catalogAlphabetAView.setOnClickListener(null);
    catalogAlphabetAView = null;
    catalogAlphabetBView.setOnClickListener(null);
    catalogAlphabetBView = null;
    catalogAlphabetCView.setOnClickListener(null);
    catalogAlphabetCView = null;
    catalogAlphabetDView.setOnClickListener(null);
    catalogAlphabetDView = null;
    catalogAlphabetEView.setOnClickListener(null);
    catalogAlphabetEView = null;
    catalogAlphabetFView.setOnClickListener(null);
    catalogAlphabetFView = null;
    catalogAlphabetGView.setOnClickListener(null);
    catalogAlphabetGView = null;
    catalogAlphabetHView.setOnClickListener(null);
    catalogAlphabetHView = null;
    catalogAlphabetIView.setOnClickListener(null);
    catalogAlphabetIView = null;
    catalogAlphabetJView.setOnClickListener(null);
    catalogAlphabetJView = null;
    catalogAlphabetKView.setOnClickListener(null);
    catalogAlphabetKView = null;
    catalogAlphabetLView.setOnClickListener(null);
    catalogAlphabetLView = null;
    catalogAlphabetMView.setOnClickListener(null);
    catalogAlphabetMView = null;
    catalogAlphabetNView.setOnClickListener(null);
    catalogAlphabetNView = null;
    catalogAlphabetOView.setOnClickListener(null);
    catalogAlphabetOView = null;
    catalogAlphabetPView.setOnClickListener(null);
    catalogAlphabetPView = null;
    catalogAlphabetQView.setOnClickListener(null);
    catalogAlphabetQView = null;
    catalogAlphabetRView.setOnClickListener(null);
    catalogAlphabetRView = null;
    catalogAlphabetSView.setOnClickListener(null);
    catalogAlphabetSView = null;
    catalogAlphabetTView.setOnClickListener(null);
    catalogAlphabetTView = null;
    catalogAlphabetUView.setOnClickListener(null);
    catalogAlphabetUView = null;
    catalogAlphabetVView.setOnClickListener(null);
    catalogAlphabetVView = null;
    catalogAlphabetWView.setOnClickListener(null);
    catalogAlphabetWView = null;
    catalogAlphabetXView.setOnClickListener(null);
    catalogAlphabetXView = null;
    catalogAlphabetYView.setOnClickListener(null);
    catalogAlphabetYView = null;
    catalogAlphabetZView.setOnClickListener(null);
    catalogAlphabetZView = null;
  }
}
