package com.syralio.appcq;

/**
 * 此类为app模块生成，目的用于存储app的xml资源文件ID
 */
public final class R {

	public static final class string {

		public static final int create_chatroom_posting = 0x7f0e0080;
		public static final int create_dis_posting = 0x7f0e0081;
		public static final int create_discussion = 0x7f0e0082;
		public static final int create_group_posting = 0x7f0e0083;
		public static final int create_meetingName_Null = 0x7f0e0084;

		public static final int create_oneconversion = 0x7f0e0085;

		public static final int cube_mints_exit_tip = 0x7f0e0086;

		public static final int cube_ptr_hours_ago = 0x7f0e0087;

		public static final int cube_ptr_last_update = 0x7f0e0088;

		public static final int cube_ptr_minutes_ago = 0x7f0e0089;

		public static final int cube_ptr_pull_down = 0x7f0e008a;

		public static final int cube_ptr_pull_down_to_refresh = 0x7f0e008b;

		public static final int cube_ptr_refresh_complete = 0x7f0e008c;

		public static final int cube_ptr_refreshing = 0x7f0e008d;

		public static final int cube_ptr_release_to_refresh = 0x7f0e008e;

		public static final int cube_ptr_seconds_ago = 0x7f0e008f;

		public static final int cube_views_load_more_click_to_load_more = 0x7f0e0090;

		public static final int cube_views_load_more_error = 0x7f0e0091;

		public static final int cube_views_load_more_loaded_empty = 0x7f0e0092;

		public static final int cube_views_load_more_loaded_no_more = 0x7f0e0093;

		public static final int cube_views_load_more_loading = 0x7f0e0094;

		public static final int current_meeting_tips = 0x7f0e0095;
		public static final int current_meeting_voice = 0x7f0e0096;
		public static final int dailog_button_dissmiss_chatroom = 0x7f0e0097;

		public static final int deleteroom = 0x7f0e0098;

		public static final int demo_current_version = 0x7f0e0099;
		public static final int dialog_alert_close = 0x7f0e009a;

		public static final int dialog_btn = 0x7f0e009b;
		public static final int dialog_btn_cancel = 0x7f0e009c;
		public static final int dialog_btn_confim = 0x7f0e009d;
		public static final int dialog_cancel = 0x7f0e009e;
		public static final int dialog_cancle_btn = 0x7f0e009f;

		public static final int dialog_loading = 0x7f0e00a0;

		public static final int dialog_logout_hint = 0x7f0e00a1;

		public static final int dialog_message_be_dissmiss_chatroom = 0x7f0e00a2;

		public static final int dialog_message_be_dissmiss_video_conference = 0x7f0e00a3;

		public static final int dialog_message_be_kick_chatroom = 0x7f0e00a4;

		public static final int dialog_message_chatroom_auth_reason = 0x7f0e00a5;

		public static final int dialog_message_dissmiss_chatroom = 0x7f0e00a6;
		public static final int dialog_ok = 0x7f0e00a7;
		public static final int dialog_ok_button = 0x7f0e00a8;
		public static final int dialog_ok_skip = 0x7f0e00a9;
		public static final int dialog_title_alert = 0x7f0e00aa;
		public static final int dialog_title_auth = 0x7f0e00ab;

		public static final int dialog_title_be_dissmiss_chatroom = 0x7f0e00ac;

		public static final int dialog_title_be_dissmiss_video_conference = 0x7f0e00ad;

		public static final int dialog_title_be_kick_chatroom = 0x7f0e00ae;

		public static final int dialog_title_dissmiss_chatroom = 0x7f0e00af;

		public static final int dialog_title_input_number_transfer = 0x7f0e00b0;

		public static final int dialog_title_invite = 0x7f0e00b1;

		public static final int dialog_title_summary = 0x7f0e00b2;
		public static final int dis_name = 0x7f0e00b3;
		public static final int dis_notice = 0x7f0e00b4;
		public static final int discussion_create = 0x7f0e00b5;
		public static final int discussion_name = 0x7f0e00b6;
		public static final int discussion_notice = 0x7f0e00b7;
		public static final int doctorauth = 0x7f0e00b8;

		public static final int donotdeleteroom = 0x7f0e00b9;

		public static final int download_begin = 0x7f0e00ba;
		public static final int downloading = 0x7f0e00bb;
		public static final int downloadnewversion = 0x7f0e00bc;
		public static final int downloadnow = 0x7f0e00bd;

		public static final int ec_app_err_disconnect_server_tip = 0x7f0e00be;

		public static final int ec_app_title_chatroom = 0x7f0e00bf;

		public static final int ec_app_title_inter_phone = 0x7f0e00c0;

		public static final int ec_call_number_error = 0x7f0e00c1;

		public static final int ec_empty_inter_phone = 0x7f0e00c2;

		public static final int ec_empty_voice_meeting = 0x7f0e00c3;

		public static final int ec_meeting_not_exist = 0x7f0e00c4;

		public static final int ec_meeting_pass_error = 0x7f0e00c5;

		public static final int ec_no_support_voip = 0x7f0e00c6;

		public static final int ec_regsetinfo_name = 0x7f0e00c7;

		public static final int ec_str_call_status = 0x7f0e00c8;

		public static final int ec_str_join_speaking = 0x7f0e00c9;
		public static final int ec_str_top_notice_tips_invite = 0x7f0e00ca;

		public static final int ec_str_voice_room_bottom1 = 0x7f0e00cb;
		public static final int ec_str_voice_room_bottom2 = 0x7f0e00cc;
		public static final int ec_str_voice_room_bottom3 = 0x7f0e00cd;
		public static final int ec_str_voice_room_bottom4 = 0x7f0e00ce;

		public static final int ec_talk_codec_select = 0x7f0e00cf;

		public static final int ec_talk_mode_select = 0x7f0e00d0;

		public static final int ec_voip_accept_call = 0x7f0e00d1;

		public static final int ec_voip_audioaccpet = 0x7f0e00d2;

		public static final int ec_voip_call_auth_failed = 0x7f0e00d3;

		public static final int ec_voip_call_back_connect = 0x7f0e00d4;

		public static final int ec_voip_call_back_success = 0x7f0e00d5;

		public static final int ec_voip_call_connect = 0x7f0e00d6;

		public static final int ec_voip_call_connecting_server = 0x7f0e00d7;

		public static final int ec_voip_call_error = 0x7f0e00d8;

		public static final int ec_voip_call_fail = 0x7f0e00d9;

		public static final int ec_voip_call_fail_connection_failed_auth = 0x7f0e00da;

		public static final int ec_voip_call_fail_no_cash = 0x7f0e00db;

		public static final int ec_voip_call_fail_no_pay_account = 0x7f0e00dc;

		public static final int ec_voip_call_fail_not_find_appid = 0x7f0e00dd;

		public static final int ec_voip_call_fail_not_online_only_call = 0x7f0e00de;

		public static final int ec_voip_calling_accepting = 0x7f0e00df;

		public static final int ec_voip_calling_busy = 0x7f0e00e0;

		public static final int ec_voip_calling_finish = 0x7f0e00e1;

		public static final int ec_voip_calling_network_instability = 0x7f0e00e2;

		public static final int ec_voip_calling_no_answer = 0x7f0e00e3;

		public static final int ec_voip_calling_notfound = 0x7f0e00e4;

		public static final int ec_voip_calling_refuse = 0x7f0e00e5;

		public static final int ec_voip_calling_timeout = 0x7f0e00e6;

		public static final int ec_voip_calling_wait = 0x7f0e00e7;

		public static final int ec_voip_disconnect_tip = 0x7f0e00e8;

		public static final int ec_voip_hungup = 0x7f0e00e9;

		public static final int ec_voip_invite_waiting_tip = 0x7f0e00ea;

		public static final int ec_voip_invited_audio_tip = 0x7f0e00eb;

		public static final int ec_voip_invited_video_tip = 0x7f0e00ec;

		public static final int ec_voip_is_talking_tip = 0x7f0e00ed;

		public static final int ec_voip_mute_on = 0x7f0e00ee;
		public static final int ec_voip_no_resp = 0x7f0e00ef;

		public static final int ec_voip_outcalling = 0x7f0e00f0;
		public static final int ec_voip_reject_btn = 0x7f0e00f1;
		public static final int ec_voip_shutdown_tip = 0x7f0e00f2;
		public static final int ec_voip_speaker_on = 0x7f0e00f3;
		public static final int ec_voip_switchto_audio = 0x7f0e00f4;
		public static final int ec_voip_unknown_user = 0x7f0e00f5;

		public static final int ec_voip_waitting = 0x7f0e00f6;
		public static final int edit_add_contact_chat = 0x7f0e00f7;

		public static final int edit_add_contacts = 0x7f0e00f8;

		public static final int edit_appkey = 0x7f0e00f9;

		public static final int edit_discussion_name = 0x7f0e00fa;

		public static final int edit_discussion_notice = 0x7f0e00fb;

		public static final int edit_group_name = 0x7f0e00fc;
		public static final int edit_group_notice = 0x7f0e00fd;

		public static final int edit_serverip = 0x7f0e00fe;
		public static final int edit_token = 0x7f0e00ff;
		public static final int enter = 0x7f0e0100;

		public static final int entrance_chat_tips = 0x7f0e0101;

		public static final int entrance_voip_chat_tips = 0x7f0e0102;
		public static final int error_alias_empty = 0x7f0e0103;
		public static final int error_network = 0x7f0e0104;
		public static final int error_style_empty = 0x7f0e0105;
		public static final int error_tag_empty = 0x7f0e0106;
		public static final int error_tag_gs_empty = 0x7f0e0107;
		public static final int errormsg_server = 0x7f0e0108;
		public static final int ewm = 0x7f0e0109;
		public static final int feedback_ethint = 0x7f0e010a;
		public static final int feedback_hint1 = 0x7f0e010b;
		public static final int file_download_failed = 0x7f0e010c;
		public static final int file_download_success = 0x7f0e010d;
		public static final int file_open = 0x7f0e010e;
		public static final int findnewversion = 0x7f0e010f;
		public static final int fmt_delcontactmsg_confirm_group = 0x7f0e0110;
		public static final int fmt_route_phone = 0x7f0e0111;
		public static final int fmt_route_speaker = 0x7f0e0112;
		public static final int fmt_time_length = 0x7f0e0113;
		public static final int forgetpw = 0x7f0e0114;
		public static final int forgetpw_smsreach = 0x7f0e0115;
		public static final int forgetpw_toasthint = 0x7f0e0116;
		public static final int found = 0x7f0e0117;
		public static final int found_check = 0x7f0e0118;
		public static final int found_guide = 0x7f0e0119;
		public static final int found_medicine = 0x7f0e011a;
		public static final int found_util = 0x7f0e011b;
		public static final int getvercode = 0x7f0e011c;
		public static final int group_addno = 0x7f0e011d;
		public static final int group_apply_btn = 0x7f0e011e;
		public static final int group_apply_reason = 0x7f0e011f;
		public static final int group_card = 0x7f0e0120;
		public static final int group_card_edit = 0x7f0e0121;
		public static final int group_card_email = 0x7f0e0122;
		public static final int group_card_gender = 0x7f0e0123;
		public static final int group_card_id = 0x7f0e0124;
		public static final int group_card_name = 0x7f0e0125;
		public static final int group_card_remark = 0x7f0e0126;
		public static final int group_card_tel = 0x7f0e0127;
		public static final int group_card_userid = 0x7f0e0128;
		public static final int group_exit_posting = 0x7f0e0129;
		public static final int group_invite = 0x7f0e012a;
		public static final int group_invite_reason = 0x7f0e012b;
		public static final int group_mmc_hint = 0x7f0e012c;
		public static final int group_remove_member_posting = 0x7f0e012d;
		public static final int group_title_name = 0x7f0e012e;
		public static final int groupcontainsstrange = 0x7f0e012f;
		public static final int grouprole = 0x7f0e0130;
		public static final int guide_fy = 0x7f0e0131;
		public static final int guide_fy_chinese = 0x7f0e0132;
		public static final int guide_jd = 0x7f0e0133;
		public static final int guide_nk = 0x7f0e0134;
		public static final int guide_qt = 0x7f0e0135;
		public static final int guide_wk = 0x7f0e0136;
		public static final int guide_zn = 0x7f0e0137;
		public static final int helianfreephone_1 = 0x7f0e0138;
		public static final int helianfreephone_2 = 0x7f0e0139;
		public static final int helianfreephone_name = 0x7f0e013a;
		public static final int hello = 0x7f0e013b;
		public static final int history_call = 0x7f0e013c;
		public static final int history_clear = 0x7f0e013d;
		public static final int hospital = 0x7f0e013e;
		public static final int hotzx = 0x7f0e013f;
		public static final int im_phone_meeting = 0x7f0e0140;
		public static final int imcallonesuccess = 0x7f0e0141;
		public static final int imgdownload_fail = 0x7f0e0142;
		public static final int imgdownload_fail_or_cleaned = 0x7f0e0143;
		public static final int imgdownload_hdimg_download_tip = 0x7f0e0144;
		public static final int initfailed = 0x7f0e0145;
		public static final int input_mobile_error = 0x7f0e0146;
		public static final int inputrightno = 0x7f0e0147;
		public static final int inputrightpw = 0x7f0e0148;
		public static final int inputrightsms = 0x7f0e0149;
		public static final int invite_join_group_posting = 0x7f0e014a;
		public static final int invite_wating_replay = 0x7f0e014b;
		public static final int kf_phone = 0x7f0e014c;
		public static final int load_failed_network = 0x7f0e014d;
		public static final int loading = 0x7f0e014e;
		public static final int loading_press = 0x7f0e014f;
		public static final int login = 0x7f0e0150;
		public static final int login_account_hint = 0x7f0e0151;
		public static final int login_inputcode_hint = 0x7f0e0152;
		public static final int login_inputcode_hint2 = 0x7f0e0153;
		public static final int login_inputpw_hint = 0x7f0e0154;
		public static final int login_inputpwagin_hint = 0x7f0e0155;
		public static final int login_login = 0x7f0e0156;
		public static final int login_password_hint = 0x7f0e0157;
		public static final int login_posting = 0x7f0e0158;
		public static final int login_posting_submit = 0x7f0e0159;
		public static final int login_prompt_VoIP_account = 0x7f0e015a;
		public static final int login_prompt_VoIP_account_tips = 0x7f0e015b;
		public static final int login_prompt_VoIP_pass = 0x7f0e015c;
		public static final int login_prompt_VoIP_pass_tips = 0x7f0e015d;
		public static final int login_prompt_appkey = 0x7f0e015e;
		public static final int login_prompt_ip = 0x7f0e015f;
		public static final int login_prompt_mobile = 0x7f0e0160;
		public static final int login_prompt_mobile_hint = 0x7f0e0161;
		public static final int login_prompt_nickname = 0x7f0e0162;
		public static final int login_prompt_port = 0x7f0e0163;
		public static final int login_prompt_sign = 0x7f0e0164;
		public static final int login_prompt_token = 0x7f0e0165;
		public static final int login_regist = 0x7f0e0166;
		public static final int login_submit = 0x7f0e0167;
		public static final int login_title_activity = 0x7f0e0168;
		public static final int login_yuntongxun = 0x7f0e0169;
		public static final int logining = 0x7f0e016a;
		public static final int logout = 0x7f0e016b;
		public static final int logout_menu_more = 0x7f0e016c;
		public static final int look_allcontacts = 0x7f0e016d;
		public static final int look_allnotice = 0x7f0e016e;
		public static final int main_contact = 0x7f0e016f;
		public static final int main_delete = 0x7f0e0170;
		public static final int main_discussiongroup = 0x7f0e0171;
		public static final int main_discussiongroup_info = 0x7f0e0172;
		public static final int main_empty_conversation = 0x7f0e0173;
		public static final int main_empty_dis = 0x7f0e0174;
		public static final int main_empty_group = 0x7f0e0175;
		public static final int main_empty_notice = 0x7f0e0176;
		public static final int main_empty_search_group = 0x7f0e0177;
		public static final int main_freephone = 0x7f0e0178;
		public static final int main_group = 0x7f0e0179;
		public static final int main_hlh = 0x7f0e017a;
		public static final int main_notice = 0x7f0e017b;
		public static final int main_plus_chat = 0x7f0e017c;
		public static final int main_plus_groupchat = 0x7f0e017d;
		public static final int main_plus_inter_phone = 0x7f0e017e;
		public static final int main_plus_mcmessage = 0x7f0e017f;
		public static final int main_plus_meeting_video = 0x7f0e0180;
		public static final int main_plus_meeting_voice = 0x7f0e0181;
		public static final int main_plus_querygroup = 0x7f0e0182;
		public static final int main_plus_settings = 0x7f0e0183;
		public static final int main_qr = 0x7f0e0184;
		public static final int main_rdzx = 0x7f0e0185;
		public static final int main_sending = 0x7f0e0186;
		public static final int main_sys_mcmessage = 0x7f0e0187;
		public static final int main_title = 0x7f0e0188;
		public static final int main_title_select_account = 0x7f0e0189;
		public static final int main_zlxh = 0x7f0e018a;
		public static final int me = 0x7f0e018b;
		public static final int media_ejected = 0x7f0e018c;
		public static final int media_no_memory = 0x7f0e018d;
		public static final int medicine_cancelfav_failed = 0x7f0e018e;
		public static final int medicine_cancelfav_success = 0x7f0e018f;
		public static final int medicine_fav_failed = 0x7f0e0190;
		public static final int medicine_fav_success = 0x7f0e0191;
		public static final int medicine_xy = 0x7f0e0192;
		public static final int medicine_zcy = 0x7f0e0193;
		public static final int meeting_invite_reject = 0x7f0e0194;
		public static final int meeting_member_mgr_title = 0x7f0e0195;
		public static final int meeting_voice_room_error = 0x7f0e0196;
		public static final int member_empty_meeting = 0x7f0e0197;
		public static final int menu_del = 0x7f0e0198;
		public static final int menu_mute_notify = 0x7f0e0199;
		public static final int menu_notify = 0x7f0e019a;
		public static final int message = 0x7f0e019b;

		public static final int message_phonerecord = 0x7f0e019c;

		public static final int messagelist = 0x7f0e019d;
		public static final int mine_about = 0x7f0e019e;
		public static final int mine_download = 0x7f0e019f;
		public static final int mine_fav = 0x7f0e01a0;
		public static final int mine_feedback = 0x7f0e01a1;
		public static final int mine_version = 0x7f0e01a2;
		public static final int miui_font_family = 0x7f0e01a3;
		public static final int mobile_contact = 0x7f0e01a4;
		public static final int mobile_list_empty = 0x7f0e01a5;
		public static final int modify_success = 0x7f0e01a6;
		public static final int mulit_video_unjoin = 0x7f0e01a7;
		public static final int namecannotbenull = 0x7f0e01a8;
		public static final int nearest_loadmore = 0x7f0e01a9;
		public static final int nearestcontacts = 0x7f0e01aa;
		public static final int needauth = 0x7f0e01ab;
		public static final int netbad = 0x7f0e01ac;
		public static final int new_msg_mute_notify = 0x7f0e01ad;
		public static final int new_msg_notify = 0x7f0e01ae;
		public static final int new_update_version = 0x7f0e01af;
		public static final int newest = 0x7f0e01b0;
		public static final int newestversionnow = 0x7f0e01b1;
		public static final int newfriend = 0x7f0e01b2;
		public static final int newfriendrequest = 0x7f0e01b3;
		public static final int nextstep = 0x7f0e01b4;
		public static final int nofriend = 0x7f0e01b5;
		public static final int nonetwork = 0x7f0e01b6;
		public static final int nonevoice = 0x7f0e01b7;
		public static final int nosimscard = 0x7f0e01b8;
		public static final int not_updated_yet = 0x7f0e01b9;
		public static final int notice = 0x7f0e01ba;
		public static final int noticedetail = 0x7f0e01bb;
		public static final int notification_fmt_one_filetype = 0x7f0e01bc;
		public static final int notification_fmt_one_imgtype = 0x7f0e01bd;
		public static final int notification_fmt_one_txttype = 0x7f0e01be;
		public static final int notification_fmt_one_voicetype = 0x7f0e01bf;
		public static final int onlybgmusic = 0x7f0e01c0;
		public static final int pcnetopen = 0x7f0e01c1;
		public static final int person_addfriend = 0x7f0e01c2;
		public static final int person_report = 0x7f0e01c3;
		public static final int person_setname = 0x7f0e01c4;
		public static final int personfill = 0x7f0e01c5;
		public static final int personfill_choosecity = 0x7f0e01c6;
		public static final int personfill_choosehospital = 0x7f0e01c7;
		public static final int personfill_chooseks = 0x7f0e01c8;
		public static final int personfill_chooseprovince = 0x7f0e01c9;
		public static final int personfill_setks = 0x7f0e01ca;
		public static final int personfill_setname = 0x7f0e01cb;
		public static final int personfill_setyy = 0x7f0e01cc;
		public static final int personfill_setzc = 0x7f0e01cd;
		public static final int personinfo = 0x7f0e01ce;
		public static final int personinfo_ks = 0x7f0e01cf;
		public static final int personinfo_mfdh = 0x7f0e01d0;
		public static final int personinfo_name = 0x7f0e01d1;
		public static final int personinfo_qr = 0x7f0e01d2;
		public static final int personinfo_qwrz = 0x7f0e01d3;
		public static final int personinfo_send = 0x7f0e01d4;
		public static final int personinfo_yy = 0x7f0e01d5;
		public static final int personinfo_zc = 0x7f0e01d6;
		public static final int phonemeeting = 0x7f0e01d7;
		public static final int phonemeeting_back_overconf = 0x7f0e01d8;
		public static final int phonemeeting_compere = 0x7f0e01d9;
		public static final int phonemeeting_end = 0x7f0e01da;
		public static final int phonemeeting_hint1 = 0x7f0e01db;
		public static final int phonemeeting_hint2 = 0x7f0e01dc;
		public static final int phonemeeting_hint3 = 0x7f0e01dd;
		public static final int phonemeeting_hint4 = 0x7f0e01de;
		public static final int phonemeeting_invitefailed = 0x7f0e01df;
		public static final int phonemeeting_inviteing = 0x7f0e01e0;
		public static final int phonemeeting_invitesuccess = 0x7f0e01e1;
		public static final int phonemeeting_join = 0x7f0e01e2;
		public static final int phonemeeting_lesschooseone = 0x7f0e01e3;
		public static final int phonemeeting_maxcount = 0x7f0e01e4;
		public static final int phonemeeting_mmc_hint = 0x7f0e01e5;
		public static final int phonemeeting_overfailed = 0x7f0e01e6;
		public static final int phonemeeting_oversuccess = 0x7f0e01e7;
		public static final int phonemeeting_quit = 0x7f0e01e8;
		public static final int phonemeeting_send = 0x7f0e01e9;
		public static final int phonemeeting_sendsuccess = 0x7f0e01ea;
		public static final int phonemeeting_waitbegin = 0x7f0e01eb;
		public static final int phonenum = 0x7f0e01ec;
		public static final int phonenumber = 0x7f0e01ed;
		public static final int phonerecord = 0x7f0e01ee;
		public static final int phonerecord_dur = 0x7f0e01ef;
		public static final int phonerecorddetail = 0x7f0e01f0;
		public static final int pleasechoosezc = 0x7f0e01f1;
		public static final int pleasesetks = 0x7f0e01f2;
		public static final int plugin_file_explorer_root_tag = 0x7f0e01f3;
		public static final int plugin_file_explorer_sdcard_tag = 0x7f0e01f4;
		public static final int plugin_file_explorer_ui_title = 0x7f0e01f5;
		public static final int plugin_upload_attach_size_tip = 0x7f0e01f6;
		public static final int posting_logout = 0x7f0e01f7;
		public static final int prephonemeetingnotend = 0x7f0e01f8;
		public static final int progress_common = 0x7f0e01f9;
		public static final int pull_dissolution_room = 0x7f0e01fa;
		public static final int pull_invited_phone_member = 0x7f0e01fb;
		public static final int pull_manager_member = 0x7f0e01fc;
		public static final int pull_mode_earpiece = 0x7f0e01fd;
		public static final int pull_mode_speaker = 0x7f0e01fe;
		public static final int pull_to_refresh = 0x7f0e01ff;
		public static final int pull_up_load = 0x7f0e0200;
		public static final int query_discussion = 0x7f0e0201;
		public static final int quicklogin = 0x7f0e0202;
		public static final int quit_discussion = 0x7f0e0203;
		public static final int radar_ok_count = 0x7f0e0204;
		public static final int recommend = 0x7f0e0205;
		public static final int refreshing = 0x7f0e0206;
		public static final int regbymobile_reg_mobile_format_err_msg = 0x7f0e0207;
		public static final int regist_params_error = 0x7f0e0208;
		public static final int registe = 0x7f0e0209;
		public static final int registephone = 0x7f0e020a;
		public static final int registerole = 0x7f0e020b;
		public static final int release_to_refresh = 0x7f0e020c;
		public static final int report_1 = 0x7f0e020d;
		public static final int report_2 = 0x7f0e020e;
		public static final int report_3 = 0x7f0e020f;
		public static final int report_handle = 0x7f0e0210;
		public static final int report_title = 0x7f0e0211;
		public static final int requestfailed = 0x7f0e0212;
		public static final int resetpw = 0x7f0e0213;
		public static final int result_format_error = 0x7f0e0214;
		public static final int rgiste_hint = 0x7f0e0215;
		public static final int rgiste_role = 0x7f0e0216;
		public static final int room_at_someone = 0x7f0e0217;
		public static final int room_edit_my_nick_tips = 0x7f0e0218;
		public static final int room_my_displayname = 0x7f0e0219;
		public static final int roometype = 0x7f0e021a;
		public static final int saoyisao_not_use = 0x7f0e021b;
		public static final int save = 0x7f0e021c;
		public static final int save_img_waite_download = 0x7f0e021d;
		public static final int save_to_local = 0x7f0e021e;
		public static final int saylater = 0x7f0e021f;
	}
}
