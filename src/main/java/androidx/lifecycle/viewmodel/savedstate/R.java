package androidx.lifecycle.viewmodel.savedstate;

public final class R {
  private R() {
  }

  public static final class id {

    public static final int view_tree_saved_state_registry_owner = 2131100286 /* 0x7f06027e */;

    public static final int view_tree_view_model_store_owner = 2131100287 /* 0x7f06027f */;

    private id() {}
  }
}
