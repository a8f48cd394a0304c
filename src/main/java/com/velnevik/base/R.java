package com.velnevik.base;

/** Resource ids. */
public final class R {

	public static final class attr {
		public static final int jq_cartoonTabTextStyle = 2130772097;
	}

	public static final class color {
		public static final int jq_color_85be23 = 2131099653;
		public static final int jq_color_999999 = 2131099655;
		public static final int jq_color_a3a3a3 = 2131099654;
		public static final int jq_color_ebecf1 = 2131099652;
		public static final int jq_tab_indicator_color = 2131099676;
	}

	public static final class dimen {
		public static final int jq_dimen_100px = 2131165216;
		public static final int jq_text_size_24px = 2131165214;
		public static final int jq_text_size_30px = 2131165212;
		public static final int jq_text_size_32px = 2131165213;
		public static final int jq_text_size_42px = 2131165211;
		public static final int jq_underline_height = 2131165215;
	}

	public static final class drawable {
		public static final int jq_bg_title = 2130837634;
		public static final int jq_ic_launcher = 2130837635;
		public static final int jq_pm_hor_item = 2130837636;
		public static final int jq_uncompress_file = 2130837637;
		public static final int jq_uncompress_folder = 2130837638;
	}

	public static final class id {
		public static final int jq_content = 2131034413;
		public static final int jq_file_icon = 2131034414;
		public static final int jq_file_name = 2131034415;
		public static final int jq_fragment_parent = 2131034155;
		public static final int jq_left_container = 2131034411;
		public static final int jq_right_container = 2131034412;
		public static final int jq_scroll_parent = 2131034154;
		public static final int jq_slide_tab_pager = 2131034153;
		public static final int jq_tab_bar_content = 2131034152;
		public static final int jq_tab_bar_widget = 2131034151;
		public static final int jq_title = 2131034410;
		public static final int title_container = 2131034409;
	}

	public static final class layout {
		public static final int jq_main_layout = 2130903119;
		public static final int jq_uncompress_file_item = 2130903120;
	}

	public static final class string {
		public static final int add = 2131230778;
		public static final int cancel = 2131230768;
		public static final int cant_read_folder = 2131230771;
		public static final int client_protocol_exception = 2131230803;
		public static final int confirm = 2131230767;
		public static final int connect_timeout_exception = 2131230801;
		public static final int create = 2131230775;
		public static final int download_completed = 2131230755;
		public static final int downloading = 2131230753;
		public static final int err = 2131230777;
		public static final int error_uncompress = 2131230797;
		public static final int exc_context_null = 2131230763;
		public static final int exc_error_filepath = 2131230764;
		public static final int exc_network_no = 2131230758;
		public static final int exc_params_missing = 2131230762;
		public static final int exc_params_null = 2131230761;
		public static final int exc_sdcard_unavailable = 2131230765;
		public static final int exc_server_no_file = 2131230760;
		public static final int exc_server_no_response = 2131230759;
		public static final int exc_unkown_file_size = 2131230757;
		public static final int exception = 2131230805;
		public static final int file_download = 2131230754;
		public static final int file_name = 2131230774;
		public static final int gps_is_not_open = 2131230794;
		public static final int hint_title = 2131230798;
		public static final int ioexception = 2131230804;
		public static final int jq_app_name = 2131230745;
		public static final int jq_loading = 2131230747;
		public static final int jq_title_wrong = 2131230746;
		public static final int loading_more = 2131230730;
		public static final int loading_please_waiting = 2131230750;
		public static final int location = 2131230770;
		public static final int menu_settings = 2131230748;
		public static final int name_tmpfile = 2131230766;
		public static final int network_unavailable = 2131230788;
		public static final int nnew = 2131230772;
		public static final int no_data = 2131230776;
		public static final int parser_exception = 2131230806;
		public static final int prompt = 2131230795;
		public static final int pull_down_refresh = 2131230727;
		public static final int pull_up_loading_more = 2131230726;
		public static final int refreshing_now = 2131230731;
		public static final int release_to_loading_more = 2131230728;
		public static final int release_to_refresh = 2131230729;
		public static final int req_param_invalid = 2131230790;
		public static final int req_time_out = 2131230791;
		public static final int request_server_exception = 2131230787;
		public static final int resp_data_format_invalid = 2131230792;
		public static final int select = 2131230773;
		public static final int server_not_found = 2131230789;
		public static final int session_time_out = 2131230799;
		public static final int socket_timeout_exception = 2131230802;
		public static final int title_activity_main = 2131230749;
		public static final int txt_comment = 2131230769;
		public static final int txt_download_exc = 2131230756;
		public static final int txt_download_exist = 2131230752;
		public static final int txt_file_exist = 2131230751;
		public static final int unknow_error = 2131230793;
		public static final int unsupported_encoding_exception = 2131230800;
		public static final int waiting_uncompress = 2131230796;
		public static final int xlistview_footer_hint_normal = 2131230783;
		public static final int xlistview_footer_hint_ready = 2131230784;
		public static final int xlistview_header_hint_loading = 2131230781;
		public static final int xlistview_header_hint_normal = 2131230779;
		public static final int xlistview_header_hint_ready = 2131230780;
		public static final int xlistview_header_last_time = 2131230782;
		public static final int xlistview_no_more_data = 2131230786;
		public static final int xlistview_no_new_data = 2131230785;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131296396;
		public static final int AppTheme = 2131296398;
		public static final int CartoonCommonTabText = 2131296400;
		public static final int JQAppBaseTheme = 2131296397;
		public static final int JQAppTheme = 2131296399;
		public static final int LoadingMoreTextAppearance = 2131296256;
	}
}
