package android.support.transition;

public final class R {
	
	public static final class  id{
		public static final int action_container = 0x7f090014;
	    public static final int action_divider = 0x7f090016;
	    public static final int action_image = 0x7f090018;
	    public static final int action_text = 0x7f09001e;
	    public static final int actions = 0x7f09001f;
	    public static final int async = 0x7f09002b;
	    public static final int blocking = 0x7f090032;
	    public static final int chronometer = 0x7f090045;
	    public static final int forever = 0x7f0900c5;
	    public static final int ghost_view = 0x7f0900c9;
	    public static final int icon = 0x7f0900db;
	    public static final int icon_group = 0x7f0900dc;
	    public static final int info = 0x7f0900e4;
	    public static final int italic = 0x7f0900e6;
	    public static final int line1 = 0x7f0900ef;
	    public static final int line3 = 0x7f0900f0;
	    public static final int normal = 0x7f090115;
	    public static final int notification_background = 0x7f090116;
	    public static final int notification_main_column = 0x7f090117;
	    public static final int notification_main_column_container = 0x7f090118;
	    public static final int parent_matrix = 0x7f090124;
	    public static final int right_icon = 0x7f090149;
	    public static final int right_side = 0x7f09014a;
	    public static final int save_image_matrix = 0x7f090150;
	    public static final int save_non_transition_alpha = 0x7f090151;
	    public static final int save_scale_type = 0x7f090152;
	    public static final int tag_transition_group = 0x7f09018b;
	    public static final int text = 0x7f09018d;
	    public static final int text2 = 0x7f09018e;
	    public static final int time = 0x7f090195;
	    public static final int title = 0x7f090196;
	    public static final int transition_current_scene = 0x7f0901a0;
	    public static final int transition_layout_save = 0x7f0901a1;
	    public static final int transition_position = 0x7f0901a2;
	    public static final int transition_scene_layoutid_cache = 0x7f0901a3;
	    public static final int transition_transform = 0x7f0901a4;
	}
}
