/*
 * Runs the in-game overlay: it draws the resource bar, status messages, notifications, the task
 * menu, the command center, the edge flashes and the pause, briefing and save screens each frame,
 * and it routes touch presses. Game code feeds it through enqueueStatus and addNotification. Each
 * frame draw moves at most one status and one notification out of their queues, and it recycles
 * both object kinds through static pools. ui_state picks which menu is drawn and which buttons
 * react, and the press handlers move it between states. The static alignment offsets must be set
 * before construction, because every layout Point is computed from them once. The task menu needs
 * resetTaskButtons, then enableTaskFlag per task, then setActiveTaskButtonPositions.
 */
package com.evrabex.antzwarz.game.ui;

import android.os.SystemClock;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.myutils.MyMotionEvent;
import com.evrabex.antzwarz.game.myutils.MyObjectPool;
import com.evrabex.antzwarz.game.myutils.MyQueue;
import com.evrabex.antzwarz.game.objects.Resource;
import com.evrabex.antzwarz.game.objects.Task;
import com.evrabex.antzwarz.game.world.TunnelNode;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class UserInterface implements Constants{
	/**
	 * Shared press buffer: the caller fills x1 and y1 here before calling handlePress, which reads
	 * nothing else from it.
	 */
	public static MyMotionEvent ui_event=new MyMotionEvent();
	/**
	 * Scale factor passed unchanged into every draw call of this class, FontDrawer and the
	 * tutorial.
	 */
	public static float ui_view_area_scaled;
	public final static String status_next_larva_is_queen="next larva will be a queen";
	public final static String task_menu_string_begin_update="update ";
	public final static String task_menu_string_begin_add_ants="assign ants to ";
	public final static String task_menu_string_begin_create="select task to create";
	public final static String status_require_ants="cannot create a task without ants";
	public final static String status_invalid_dig_from="invalid dig from location";
	public final static String status_dig_from="select where to dig from";
	private final static String task_menu_string_end=" task";
	/**
	 * Static layout anchors added to fixed offsets in the constructor; changing them later does
	 * not move already built Points.
	 */
	public static int ui_horizontal_center_aligned,ui_horizontal_right_aligned,ui_vertical_center_aligned,ui_vertical_top_aligned;
	public UiButtonChangeView ui_button_change_view;
	public UiButton ui_button_command_center;
	private UiButton ui_button_pause;
	public UiButtonNewQueen ui_button_queen;
	private UiButtonNotification ui_button_notification;
	/**
	 * Pending notifications; draw moves one into ui_button_notification only when that button is
	 * inactive and no game ad is showing.
	 */
	private MyQueue<Notification> notifications=new MyQueue<Notification>();
	/**
	 * Static pools shared by every UserInterface, so objects freed by one game are reused by the
	 * next.
	 */
	private static MyObjectPool<Notification> notification_memory=new MyObjectPool<Notification>(8);
	private static MyObjectPool<Status> status_memory=new MyObjectPool<Status>(8);
	/**
	 * Message kept across instances: the constructor enqueues it once and resets it to null so it
	 * shows only a single time.
	 */
	private static String left_over_status=null;
	/**
	 * Pending status messages, each stamped with the update count so draw can skip stale ones.
	 */
	private MyQueue<Status> statuses=new MyQueue<Status>();
	private static final String queens_name="queens ";
	private static final String scientists_name="scientists ";
	private static final String warriors_name="warriors ";
	private static final String workers_name="workers ";
	private Game game;
	public UiButtonAttack ui_button_attack;
	public UiButtonDeathCannon ui_button_cannon;
	private PauseButton pause_button_resume,pause_button_restart,pause_button_quit,pause_button_next_level,pause_button_start_game;
	private PauseButton pause_button_music_on,pause_button_music_off;
	private PausePanel pause_panel_paused;
	public PausePanel pause_panel_level_progress;
	private PausePanel pause_panel_gold_gained;
	private PausePanel pause_panel_level_info;
	private PausePanel pause_panel_victory,pause_panel_defeat;
	/**
	 * Lines drawn on the paused screen, one below another; cleared only by clearUnlockNotices.
	 */
	private MyGrowableArray<String> unlocked_text;
	private ExperienceBar experience_bar;
	public TaskButton new_task;
	/**
	 * Task being edited in UI_STATE_UPDATE_TASK; drawStateSpecific falls back to the default state
	 * once it is null or flagged deleted.
	 */
	public Task selected_task;
	public UiButton task_button_back;
	public UiButton task_button_cancel,task_button_create,task_button_accept,task_button_delete;
	private TaskButton[] task_buttons;
	/**
	 * Counts enableTaskFlag calls since resetTaskButtons; enabling the same task twice counts
	 * twice.
	 */
	public int task_flag_count;
	public UiSlider slider_ant_amount;
	/**
	 * Records which slider setAntAmountSlider or setAntTypeSlider last moved; it starts as not
	 * sliding.
	 */
	public int slider_state;
	public UiTriangleSlider slider_ant_types;
	/**
	 * Title pieces for the task menu; drawText writes the beginning and, outside the create state,
	 * the name followed by " task".
	 */
	public String task_menu_string_beginning,task_name;
	private UiPanel top_panel,panel_task_menu,panel_pause_bg,panel_command_center;
	private UiPanelStatus status_panel;
	private Point temp_point,worker_percent_position,warrior_percent_position,scientist_percent_position;
	public Point base_task_button_point;
	private Point food_text_position,mineral_text_position,space_text_position,task_menu_title;
	/**
	 * Right limit handed to FontDrawer.drawString for each piece of the task menu title.
	 */
	private float task_menu_title_end;
	/**
	 * ui_state selects the open menu (default, command center, create, add ants, update);
	 * pause_state selects what the paused screen shows (default, victory or defeat).
	 */
	public int ui_state,pause_state;
	//how far off the edge it to stop
	public float boundry_draw_left,boundry_draw_right,boundry_draw_top,boundry_draw_bottom;
	/**
	 * Edge panels drawn offset by the matching boundry_draw_* amounts; each amount shrinks every
	 * frame in drawUiBoundries.
	 */
	private UiPanel panel_boundry_left,panel_boundry_right,panel_boundry_top,panel_boundry_bottom;
	//taken from Game.update_count
	public int last_shown_game_ad_at;
	
	/**
	 * Reads Game.this_player and g.topside, so both must exist before construction. game is
	 * assigned first because enqueueStatus reads game.update_count when a leftover status is
	 * replayed. The notification, queen, attack and cannon buttons, the sliders and the task
	 * buttons are all built here and never replaced.
	 */
	public UserInterface(Game g){
		game=g;
		last_shown_game_ad_at=0; //the game starts the im game ad timer 3/4 of the way done
		boundry_draw_left=boundry_draw_right=UI_BOUNDRY_MIN;
		boundry_draw_top=boundry_draw_bottom=UI_BOUNDRY_MIN;
		panel_boundry_left=new UiPanel(UI_PANEL_BOUNDRY_LEFT);
		panel_boundry_right=new UiPanel(UI_PANEL_BOUNDRY_RIGHT);
		panel_boundry_top=new UiPanel(UI_PANEL_BOUNDRY_TOP);
		panel_boundry_bottom=new UiPanel(UI_PANEL_BOUNDRY_BOTTOM);
		temp_point=new Point();
		task_menu_title=new Point(ui_horizontal_center_aligned+248,ui_vertical_center_aligned+360);
		task_menu_title_end=ui_horizontal_center_aligned+500;
		food_text_position=new Point(ui_horizontal_right_aligned+231,ui_vertical_top_aligned+460);
		mineral_text_position=new Point(ui_horizontal_right_aligned+432,ui_vertical_top_aligned+460);
		space_text_position=new Point(ui_horizontal_right_aligned+599,ui_vertical_top_aligned+460);
		ui_button_queen=new UiButtonNewQueen(UI_BUTTON_NEW_QUEEN);
		pause_panel_paused=new PausePanel(PAUSE_PANEL_PAUSED);
		pause_panel_victory=new PausePanel(PAUSE_PANEL_VICTORY);
		pause_panel_defeat=new PausePanel(PAUSE_PANEL_DEFEAT);
		pause_panel_level_info=new PausePanel(PAUSE_PANEL_LEVEL_INFO);
		pause_panel_level_progress=new PausePanel(PAUSE_PANEL_LEVEL_PROGRESS);
		pause_panel_gold_gained=new PausePanel(PAUSE_PANEL_GOLD_GAINED);
		unlocked_text=new MyGrowableArray<String>(2);
		pause_button_next_level=new PauseButton(PAUSE_BUTTON_NEXT_LEVEL);
		pause_button_start_game=new PauseButton(PAUSE_BUTTON_START_GAME);
		pause_button_music_on=new PauseButton(PAUSE_BUTTON_MUSIC_ON);
		pause_button_music_off=new PauseButton(PAUSE_BUTTON_MUSIC_OFF);
		pause_button_resume=new PauseButton(PAUSE_BUTTON_RESUME);
		pause_button_restart=new PauseButton(PAUSE_BUTTON_RESTART);
		pause_button_quit=new PauseButton(PAUSE_BUTTON_QUIT);
		ui_button_attack=new UiButtonAttack(UI_BUTTON_ATTACK);
		ui_button_cannon=new UiButtonDeathCannon(UI_BUTTON_DEATH_CANNON);
		ui_button_command_center=new UiButton(UI_BUTTON_COMMAND_CENTER);
		ui_button_change_view=new UiButtonChangeView(UI_BUTTON_CHANGE_VIEW);
                // The view button holds the topside plane and this player's tunnels;
                // uiButtonChangedViewPressed passes its getView() result to game.changeView.
                ui_button_change_view.setViews(g.topside, Game.this_player.tunnels);
		ui_button_pause=new UiButton(UI_BUTTON_PAUSE);
		worker_percent_position=new Point(ui_horizontal_center_aligned+416,ui_vertical_center_aligned+235);
		warrior_percent_position=new Point(ui_horizontal_center_aligned+373,ui_vertical_center_aligned+160);
		scientist_percent_position=new Point(ui_horizontal_center_aligned+460,ui_vertical_center_aligned+160);
		ui_button_notification=new UiButtonNotification(UI_BUTTON_NOTIFICATION);
		pause_state=PAUSE_STATE_DEFAULT;
		ui_state=UI_STATE_DEFAULT;
		base_task_button_point=new Point(ui_horizontal_center_aligned+270,ui_vertical_center_aligned+240);
		experience_bar=new ExperienceBar();
		
		//the menu panels
		top_panel=new UiPanel(UI_PANEL_TOP);
		panel_task_menu=new UiPanel(UI_PANEL_TASKS_BG);
		panel_pause_bg=new UiPanel(UI_PANEL_PAUSE_BG);
		panel_command_center=new UiPanel(UI_PANEL_COMMAND_CENTER);
		
		status_panel=new UiPanelStatus(UI_PANEL_STATUS);
		// Runs after status_panel exists and game is set, since enqueueStatus needs game.
		if (left_over_status!=null){
			enqueueStatus(left_over_status);
			left_over_status=null;
		}
		
		//what randomly pops on screen
		task_button_back=new UiButton(UI_BUTTON_TASK_BACK);
		task_button_cancel=new UiButton(UI_BUTTON_TASK_CANCEL);
		task_button_create=new UiButton(UI_BUTTON_TASK_CREATE);
		task_button_accept=new UiButton(UI_BUTTON_TASK_ACCEPT);
		task_button_delete=new UiButton(UI_BUTTON_TASK_DELETE);
		slider_ant_amount=new UiSlider(UI_SLIDER_ANT_COUNT);
		slider_ant_types=new UiTriangleSlider(UI_SLIDER_ANT_TYPES);
		// The array is sized before createTaskButtons fills it. Index i holds TaskButton(i), so
		// task_buttons[TASK_FORAGE_FOOD] and similar lookups address the button built for that
		// task id.
		task_buttons=new TaskButton[TASK_COUNT];
		slider_state=UI_SLIDER_STATE_NOT_SLIDING;
		createTaskButtons();
	}
	
	private void createTaskButtons(){
		for (int i=0;i<TASK_COUNT;i++){
			task_buttons[i]=new TaskButton(i);
		}
	}
	
	/**
	 * Reuses a pooled Status when one is free and otherwise allocates, so steady use creates no
	 * garbage.
	 */
	private static Status getStatus(){
		if (status_memory.hasObject()){
			return status_memory.get();
		}
		else{
			return new Status();
		}
	}
	
	private static void freeStatus(Status status){
		status_memory.add(status);
	}
	
	/**
	 * Stamps the current update count so draw can drop the message if it waits in the queue too
	 * long.
	 */
	public void enqueueStatus(String msg){
		Status status=getStatus();
		status.message=msg;
		status.enqueued_at=game.update_count;
		statuses.enqueue(status);
	}
	
	/**
	 * Runs every frame in a fixed order. The HUD buttons, status panel and top panel come first,
	 * then the topside buttons, the open menu, the notification, the text and the edge flashes.
	 * The pause, briefing or save overlay comes last so it covers everything, and the tutorial is
	 * drawn only when that overlay is absent.
	 */
	public void draw(){
		ui_button_change_view.drawAsUiElement(ui_view_area_scaled);
		ui_button_command_center.drawAsUiElement(ui_view_area_scaled);
		ui_button_pause.drawAsUiElement(ui_view_area_scaled);
		// A new status is taken only while the panel is inactive, so a shown message is never cut
		// short by a newer one.
		if (status_panel.status==UI_ELEMENT_INACTIVE){
			Status status=null;
			// Statuses more than 79 updates old are dequeued and dropped so a backlog never plays
			// out late. The loop stops at the first fresh one; when all are old, the newest shows.
			while ((statuses.count>0)&&(status==null||status.enqueued_at+STATUS_MAX_QUEUE_TIME<game.update_count)){
				status=statuses.dequeue();
			}
			// The panel takes the message string, so the Status can go back to the pool at once.
			if (status!=null){
				status_panel.set(status.message);
				freeStatus(status);
			}
		}
		if (status_panel.status==UI_ELEMENT_ACTIVE){
			status_panel.drawAsUiElement(ui_view_area_scaled);
		}
		top_panel.drawAsUiElement(ui_view_area_scaled);
		// Attack and cannon are drawn only on the topside plane, matching the PLANE_TOPSIDE checks
		// in handleUiButtonPressed. The cannon also needs research above zero.
		if (game.active_plane==game.topside){
			ui_button_attack.drawAsUiElement(ui_view_area_scaled);
			if (Game.this_player.death_cannon_research_level>0){
				ui_button_cannon.drawAsUiElement(ui_view_area_scaled);
			}
		}
		if (ui_state!=UI_STATE_DEFAULT){
			drawStateSpecific();
		}
		// The previous notification is returned to the pool before the queue is read, so the
		// button never holds a stale reference.
		if (ui_button_notification.status==UI_ELEMENT_INACTIVE&&
				!AntwarsApplication.showing_game_ad){
			if (ui_button_notification.notification!=null){
				notification_memory.add(ui_button_notification.notification);
				ui_button_notification.notification=null;
			}
			while (notifications.count>0){
				Notification note=notifications.dequeue();
				// Research notifications are always shown; other kinds are dropped once older than
				// NOTIFICATION_MUST_BE_DISPLAYED_WITHIN updates. Only the first notification that
				// passes is shown this frame.
				if (note.type==NOTIFICATION_RESEARCH||
					game.update_count-note.created_at<=NOTIFICATION_MUST_BE_DISPLAYED_WITHIN){
					ui_button_notification.set(note);
					break;
				}
			}
		}
		if (ui_button_notification.status==UI_ELEMENT_ACTIVE){
			ui_button_notification.drawAsUiElement(ui_view_area_scaled);
		}
		drawText();
		drawUiBoundries();
		// Any of the three flags shows the overlay; drawPauseScreen then decides which content to
		// draw.
		if (game.game_state==GAME_STATE_PAUSED||
				AntwarsApplication.saving_game||
				AntwarsApplication.show_briefing_on_game_start){
			drawPauseScreen();
		}
		else if (Tutorial.isActive()){
			Tutorial.drawTutorial(ui_view_area_scaled);
		}
	}
	
	/**
	 * if the boundries are still being drawn
	 */
	private void drawUiBoundries(){
		float max_boundry_width=UI_BOUNDRY_SIZE;
		// Scaling by last_gameloop_ratio makes the shrink follow elapsed time rather than frame
		// count; at ratio 1 an edge loses 2 units per frame.
		float delta=2*AntwarsApplication.last_gameloop_ratio;
		if (boundry_draw_left>UI_BOUNDRY_MIN){
			if (boundry_draw_left>max_boundry_width){
				boundry_draw_left=max_boundry_width;
			}
			if (boundry_draw_left>0){
				panel_boundry_left.drawAsUiElementShifted(ui_view_area_scaled,boundry_draw_left,0);
			}
			boundry_draw_left-=delta;
		}
		if (boundry_draw_right>UI_BOUNDRY_MIN){
			if (boundry_draw_right>max_boundry_width){
				boundry_draw_right=max_boundry_width;
			}
			if (boundry_draw_right>0){
				panel_boundry_right.drawAsUiElementShifted(ui_view_area_scaled,-boundry_draw_right,0);
			}
			boundry_draw_right-=delta;
		}
		if (boundry_draw_top>UI_BOUNDRY_MIN){
			if (boundry_draw_top>max_boundry_width){
				boundry_draw_top=max_boundry_width;
			}
			if (boundry_draw_top>0){
				panel_boundry_top.drawAsUiElementShifted(ui_view_area_scaled,0,-boundry_draw_top);
			}
			boundry_draw_top-=delta;
		}
		if (boundry_draw_bottom>UI_BOUNDRY_MIN){
			if (boundry_draw_bottom>max_boundry_width){
				boundry_draw_bottom=max_boundry_width;
			}
			if (boundry_draw_bottom>0){
				panel_boundry_bottom.drawAsUiElementShifted(ui_view_area_scaled,0,boundry_draw_bottom);
			}
			boundry_draw_bottom-=delta;
		}
	}
	
	/**
	 * resets all boundry values
	 */
	public void clearBoundries(){
		boundry_draw_left=boundry_draw_right=UI_BOUNDRY_MIN;
		boundry_draw_top=boundry_draw_bottom=UI_BOUNDRY_MIN;
	}
	
	/**
	 * The paused state takes precedence, then the briefing, then the auto-save message. The font
	 * is switched to white for this overlay and set back to dark wood at the end, the colour
	 * drawText expects.
	 */
	private void drawPauseScreen(){
		FontDrawer.setAsWhite();
		panel_pause_bg.drawAsUiElement(ui_view_area_scaled);
		pause_panel_level_info.drawAsUiElement(ui_view_area_scaled);
		pause_panel_level_progress.drawAsUiElement(ui_view_area_scaled);
		if (game.game_state==GAME_STATE_PAUSED){
			pause_button_restart.drawAsUiElement(ui_view_area_scaled);
			pause_button_quit.drawAsUiElement(ui_view_area_scaled);
			if (pause_state==PAUSE_STATE_DEFAULT){
				pause_panel_paused.drawAsUiElement(ui_view_area_scaled);
				pause_button_resume.drawAsUiElement(ui_view_area_scaled);
			}
			else if (pause_state==PAUSE_STATE_VICTORY){
				// The next level button appears only for a campaign level that is not the last
				// one. handlePausedStateButtonPressed repeats this test, so the hidden button
				// cannot be pressed.
				if (Game.game.isCampaignLevel()&&
						!Game.isLastLevel(Game.game.level_type,Game.game.which_level)){
					pause_button_next_level.drawAsUiElement(ui_view_area_scaled);
				}
				pause_panel_victory.drawAsUiElement(ui_view_area_scaled);
				pause_panel_gold_gained.drawAsUiElement(ui_view_area_scaled);
			}
			else if (pause_state==PAUSE_STATE_DEFEAT){
				pause_panel_defeat.drawAsUiElement(ui_view_area_scaled);
			}
			// The button shown is the action that would change the current setting: with music on,
			// the off button is drawn.
			if (AntwarsApplication.options.music_enabled){
				pause_button_music_off.drawAsUiElement(ui_view_area_scaled);
			}
			else{
				pause_button_music_on.drawAsUiElement(ui_view_area_scaled);
			}
			// Unlocked lines start at (100,310) and each next line sits 33 units lower; x is reset
			// because the same Point is passed to drawString for every line.
			temp_point.set(100,310);
			for (int i=0;i<unlocked_text.count;i++){
				FontDrawer.drawString(ui_view_area_scaled,unlocked_text.get(i),
						temp_point,ui_horizontal_center_aligned+425,FONT_SIZE_SMALL,100);
				temp_point.y-=33;
				temp_point.x=100;
			}
		}
		else if (AntwarsApplication.show_briefing_on_game_start){
			// Nothing is drawn for the briefing, including the start button, until briefing_text
			// is set. The title is centred on ui_horizontal_center_aligned+400 by subtracting half
			// its drawn length.
			if (game.briefing_text!=null){
				FontDrawer.drawString(ui_view_area_scaled,game.level_title,
						ui_horizontal_center_aligned+400-FontDrawer.getStringLength(
								game.level_title,FONT_SIZE_XLARGE)/2f,ui_vertical_top_aligned+355,FONT_SIZE_XLARGE);
				temp_point.set(ui_horizontal_center_aligned+125,ui_vertical_top_aligned+290);
				FontDrawer.drawString(ui_view_area_scaled,game.briefing_text,
						temp_point,ui_horizontal_center_aligned+700,FONT_SIZE_NORMAL);
				pause_button_start_game.drawAsUiElement(ui_view_area_scaled);
			}
		}
		else if (AntwarsApplication.saving_game){
			FontDrawer.drawString(ui_view_area_scaled,"please wait, finishing auto save",100,ui_vertical_top_aligned+360,FONT_SIZE_XLARGE);
		}
		FontDrawer.setAsDarkWood();
	}
	
	/**
	 * The command center has its own panel and controls. Every other non-default state shares
	 * panel_task_menu and the cancel button, and then adds the buttons for that state.
	 */
	private void drawStateSpecific(){
		if (ui_state==UI_STATE_COMMAND_CENTER){
			panel_command_center.drawAsUiElement(ui_view_area_scaled);
			slider_ant_types.drawAsUiElement(ui_view_area_scaled);
			task_button_accept.drawAsUiElement(ui_view_area_scaled);
			task_button_cancel.drawAsUiElement(ui_view_area_scaled);
			ui_button_queen.drawAsUiElement(ui_view_area_scaled);
			experience_bar.drawAsUiElement(ui_view_area_scaled,
				Game.this_player.research,2500f);
		}
		//when a task is deleted it will be non null
		else if (ui_state==UI_STATE_UPDATE_TASK&&(selected_task==null||selected_task.deleted)){
			// Returning to the default state here also keeps the update branch below from calling
			// drawProgressBar on a null task.
			ui_state=UI_STATE_DEFAULT;
			selected_task=null;
		}
		else{
			panel_task_menu.drawAsUiElement(ui_view_area_scaled);
			task_button_cancel.drawAsUiElement(ui_view_area_scaled);
			if (ui_state==UI_STATE_CREATE_TASK){
				drawTaskButtons();
			}
			if (ui_state==UI_STATE_ADD_ANTS){
				task_button_back.drawAsUiElement(ui_view_area_scaled);
				task_button_create.drawAsUiElement(ui_view_area_scaled);
				slider_ant_amount.drawAsUiElement(ui_view_area_scaled);
			}
			if (ui_state==UI_STATE_UPDATE_TASK){
				task_button_accept.drawAsUiElement(ui_view_area_scaled);
				if (selected_task!=null&&!selected_task.finished){
					if (selected_task.task_type==TASK_BUILD_STATUE){
						// A statue task offers delete only early in its progress; for example,
						// with max_task_time 1000 the button shows while task_time is below 100.
						// handleTaskButtonPressed applies the same rule.
						if (selected_task.task_time<selected_task.max_task_time/10){
							task_button_delete.drawAsUiElement(ui_view_area_scaled);
						}
					}
					else{
						task_button_delete.drawAsUiElement(ui_view_area_scaled);
					}
				}
				slider_ant_amount.drawAsUiElement(ui_view_area_scaled);
				// selected_task is non-null here because the earlier branch catches the null case.
				selected_task.drawProgressBar(ui_view_area_scaled,panel_task_menu.position.x,ui_vertical_center_aligned+117);
			}
		}
	}
	
	/**
	 * Every enabled button is drawn, and an x mark is laid over its corner when the player has no
	 * free ants of the type that task needs. The button still reacts; taskButtonTaskWasPressed
	 * then reports the shortage.
	 */
	private void drawTaskButtons(){
		for (int i=0;i<task_buttons.length;i++){
			if (task_buttons[i].enabled){
				int ant_type=Game.game.getAntTypeForTask(task_buttons[i].which_button);
				//flags to see if this type still has enough ants to begin
				boolean no_ants=(Game.this_player.getFreeAntCount(ant_type)==0);
				task_buttons[i].drawAsUiElement(ui_view_area_scaled);
				if (no_ants){
					DrawableEntity.drawTextureAsUiElement(
						ui_view_area_scaled,TunnelNode.x_texture,
						task_buttons[i].position.x-20,task_buttons[i].position.y-20,25,25);
				}
			}
		}
	}
	
	private void drawText(){
		FontDrawer.setAsDarkWood();
		FontDrawer.drawNumber(ui_view_area_scaled,Game.this_player.food,food_text_position.x,food_text_position.y,FONT_SIZE_XLARGE);
		FontDrawer.drawNumber(ui_view_area_scaled,Game.this_player.minerals,mineral_text_position.x,mineral_text_position.y,FONT_SIZE_XLARGE);
		temp_point.set(space_text_position);
		// drawNumber and drawString return the drawn width, which advances temp_point so the space
		// count, "/" and max_space sit side by side.
		temp_point.x+=FontDrawer.drawNumber(ui_view_area_scaled,Game.this_player.space,temp_point.x,temp_point.y,FONT_SIZE_XLARGE);
		temp_point.x+=FontDrawer.drawString(ui_view_area_scaled,"/",temp_point.x,temp_point.y,FONT_SIZE_XLARGE);
		FontDrawer.drawNumber(ui_view_area_scaled,Game.this_player.max_space,temp_point.x,temp_point.y,FONT_SIZE_XLARGE);
		if (ui_button_notification.status==UI_ELEMENT_ACTIVE){
			FontDrawer.drawString(ui_view_area_scaled,
					ui_button_notification.notification.message,
					ui_button_notification.position.x-ui_button_notification.width/2f+40,
					ui_button_notification.position.y-ui_button_notification.height/2f+20,FONT_SIZE_NORMAL);
		}
		if (status_panel.status==UI_ELEMENT_ACTIVE){
			FontDrawer.drawString(ui_view_area_scaled,status_panel.message,
					status_panel.position.x-status_panel.width/2f+55,
					status_panel.position.y-status_panel.height/2f+45,FONT_SIZE_XSMALL);
		}
		if (ui_state==UI_STATE_ADD_ANTS||ui_state==UI_STATE_UPDATE_TASK){
			FontDrawer.drawNumber(ui_view_area_scaled,slider_ant_amount.current_value,
					slider_ant_amount.slide_position.x-12.5f,slider_ant_amount.slide_position.y+50,FONT_SIZE_XLARGE);
		}
		if (ui_state==UI_STATE_COMMAND_CENTER){
			// Shares are rounded separately, so for example 0.333 each shows 33% three times and
			// the total need not reach 100.
			float x=FontDrawer.drawNumber(ui_view_area_scaled,
					Math.round(100*slider_ant_types.barycentric[0]),worker_percent_position.x,worker_percent_position.y,FONT_SIZE_NORMAL);
			FontDrawer.drawString(ui_view_area_scaled,"%",worker_percent_position.x+x,worker_percent_position.y,FONT_SIZE_NORMAL);
			x=FontDrawer.drawNumber(ui_view_area_scaled,
					Math.round(100*slider_ant_types.barycentric[1]),warrior_percent_position.x,warrior_percent_position.y,FONT_SIZE_NORMAL);
			FontDrawer.drawString(ui_view_area_scaled,"%",warrior_percent_position.x+x,warrior_percent_position.y,FONT_SIZE_NORMAL);
			x=FontDrawer.drawNumber(ui_view_area_scaled,
					Math.round(100*slider_ant_types.barycentric[2]),scientist_percent_position.x,scientist_percent_position.y,FONT_SIZE_NORMAL);
			FontDrawer.drawString(ui_view_area_scaled,"%",scientist_percent_position.x+x,scientist_percent_position.y,FONT_SIZE_NORMAL);

			// The width of each label positions the ant count right after it.
			x=FontDrawer.drawString(ui_view_area_scaled,workers_name,ui_horizontal_center_aligned+105,ui_vertical_center_aligned+295,FONT_SIZE_NORMAL);
			FontDrawer.drawNumber(ui_view_area_scaled,Game.this_player.ant_counts[ANT_WORKER],ui_horizontal_center_aligned+105+x,ui_vertical_center_aligned+295,FONT_SIZE_NORMAL);

			x=FontDrawer.drawString(ui_view_area_scaled,warriors_name,ui_horizontal_center_aligned+105,ui_vertical_center_aligned+251,FONT_SIZE_NORMAL);
			FontDrawer.drawNumber(ui_view_area_scaled,Game.this_player.ant_counts[ANT_WARRIOR],ui_horizontal_center_aligned+105+x,ui_vertical_center_aligned+251,FONT_SIZE_NORMAL);

			x=FontDrawer.drawString(ui_view_area_scaled,scientists_name,ui_horizontal_center_aligned+105,ui_vertical_center_aligned+207,FONT_SIZE_NORMAL);
			FontDrawer.drawNumber(ui_view_area_scaled,Game.this_player.ant_counts[ANT_SCIENTIST],ui_horizontal_center_aligned+105+x,ui_vertical_center_aligned+207,FONT_SIZE_NORMAL);

			x=FontDrawer.drawString(ui_view_area_scaled,queens_name,ui_horizontal_center_aligned+105,ui_vertical_center_aligned+163,FONT_SIZE_NORMAL);
			FontDrawer.drawNumber(ui_view_area_scaled,Game.this_player.ant_counts[ANT_QUEEN],ui_horizontal_center_aligned+105+x,ui_vertical_center_aligned+163,FONT_SIZE_NORMAL);
			
		}
		else if (ui_state!=UI_STATE_DEFAULT){
			temp_point.set(task_menu_title);
			FontDrawer.drawString(ui_view_area_scaled,
					task_menu_string_beginning,temp_point,task_menu_title_end,FONT_SIZE_NORMAL,task_menu_title.x);
			if (ui_state!=UI_STATE_CREATE_TASK){
				FontDrawer.drawString(ui_view_area_scaled,
						task_name,temp_point,task_menu_title_end,FONT_SIZE_NORMAL,task_menu_title.x);
				FontDrawer.drawString(ui_view_area_scaled,task_menu_string_end,temp_point,task_menu_title_end,FONT_SIZE_NORMAL,task_menu_title.x);
			}
		}
		// Restores the default texture buffer after text drawing, for whatever is drawn next.
		DrawableEntity.setDefaultTextureBuffer();
	}
	
	//returns true if it handled the event
	public boolean handlePress(){
		boolean result=true;
		float x=ui_event.x1,y=ui_event.y1;
		if (game.game_state==GAME_STATE_PAUSED||
			AntwarsApplication.saving_game||
			AntwarsApplication.show_briefing_on_game_start){
			//don't let them click it immediately after the game was paused
			//otherwise they may unpause when they meant to do something else
			//the pause lasts at least 300 milliseconds
			if (SystemClock.uptimeMillis()-game.pause_time>300){
				// result stays true even when the delay blocks the press or no button is hit, so
				// while paused every press is consumed.
				handlePausedStateButtonPressed(x,y);
			}
		}
		else if (Tutorial.isPaused()){
			Tutorial.tutorial.handlePress(x,y);
		}
		else if (!handleUiButtonPressed(x,y)){
			if (ui_state==UI_STATE_DEFAULT){
				result=false;
			}
			else if (ui_state!=UI_STATE_COMMAND_CENTER?!handleTaskButtonPressed(x,y):!handleCommandCenterButtonPressed(x,y)){
				//if they click inside transluscent menu ui do not dig
				if (ui_state!=UI_STATE_COMMAND_CENTER&&panel_task_menu.contains(x,y)||ui_state==UI_STATE_COMMAND_CENTER&&panel_command_center.contains(x,y)){
					
				}
				else{
					result=false;
				}
			}
		}
		return result;
	}

	private boolean handleCommandCenterButtonPressed(float x,float y){
		boolean result=true;
		if (task_button_accept.contains(x,y)){
			taskButtonAcceptPressedCommandCenter();
		}
		else if (task_button_cancel.contains(x,y)){
			taskButtonCancelPressed();
		}
		else if (ui_button_queen.contains(x,y)){
			// Toggling only changes the button; the player's creating_queen flag changes on
			// accept.
			ui_button_queen.active=!ui_button_queen.active;
		}
		else{
			result=false;
		}
		return result;
	}
        
        /**
         * Copies the three slider shares into the player's expected_ratios and commits the queen
         * flag. The status is queued only when the queen option turns on from off. The button is
         * then cleared, because uiButtonCommandCenterPressed reloads it from the player when the
         * menu opens again.
         */
        private void taskButtonAcceptPressedCommandCenter(){
		UserInterface.this.ui_state=UI_STATE_DEFAULT;
		Game.this_player.expected_ratios[0]=slider_ant_types.barycentric[0];
		Game.this_player.expected_ratios[1]=slider_ant_types.barycentric[1];
		Game.this_player.expected_ratios[2]=slider_ant_types.barycentric[2];
		if (ui_button_queen.active&&!Game.this_player.creating_queen){
			enqueueStatus(status_next_larva_is_queen);
		}
		Game.this_player.creating_queen=ui_button_queen.active;
		ui_button_queen.active=false;
	}
	
	/**
	 * handlePress ignores this return value. Restart and next level both request APP_STATE_GAME
	 * with the briefing shown.
	 */
	private boolean handlePausedStateButtonPressed(float x,float y){
		if (game.game_state==GAME_STATE_PAUSED){
			if (pause_button_restart.contains(x,y)){
				AntwarsApplication.show_briefing_on_game_start=true;
				AntwarsApplication.next_state=APP_STATE_GAME;
				return true;
			}
			else if (pause_button_quit.contains(x,y)){
				//gold is only awarded when they've played more than 60 seconds
				if (pause_state!=PAUSE_STATE_VICTORY&&game.getSeconds()>SECONDS_TO_GET_GOLD){
					int gold=game.calculateGoldGained(false);
					AntwarsApplication.active_profile.gold+=gold;
					AntwarsApplication.active_profile.save();
				}
				AntwarsApplication.next_state=APP_STATE_MENU;
				return true;
			}
			else if (pause_state==PAUSE_STATE_DEFAULT&&pause_button_resume.contains(x,y)){
				game.resume();
				return true;
			}
			else if (pause_state==PAUSE_STATE_VICTORY&&pause_button_next_level.contains(x,y)&&game.isCampaignLevel()&&
					!Game.isLastLevel(Game.game.level_type,Game.game.which_level)){
				// The load_* fields carry the level type, the next level number and the difficulty
				// into the game that APP_STATE_GAME starts.
				Game.load_level_type=Game.game.level_type;
				Game.load_which_level=Game.game.which_level+1;
				Game.load_difficulty=Game.game.difficulty;
				AntwarsApplication.next_state=APP_STATE_GAME;
				AntwarsApplication.show_briefing_on_game_start=true;
				return true;
			}
			else if (pause_state==PAUSE_STATE_DEFAULT&&AntwarsApplication.options.music_enabled&&
					pause_button_music_off.contains(x,y)){
				AntwarsApplication.options.music_enabled=false;
				AntwarsApplication.options.save();
			}
			else if (pause_state==PAUSE_STATE_DEFAULT&&!AntwarsApplication.options.music_enabled&&
					pause_button_music_on.contains(x,y)){
				AntwarsApplication.options.music_enabled=true;
				AntwarsApplication.options.save();
			}
		}
		else if (!AntwarsApplication.saving_game&&
				AntwarsApplication.show_briefing_on_game_start&&
				pause_button_start_game.contains(x,y)){
			AntwarsApplication.show_briefing_on_game_start=false;
		}
		return false;
	}
        
	/**
	 * Buttons are tested in a fixed order, so where two overlap the first one listed wins.
	 */
	private boolean handleUiButtonPressed(float x,float y){
		boolean result=true;
		if (ui_button_change_view.contains(x,y)){
			uiButtonChangedViewPressed();
		}
		else if (ui_button_command_center.contains(x,y)){
			uiButtonCommandCenterPressed();
		}
		else if (ui_button_pause.contains(x,y)){
			game.pause();
		}
		else if (ui_button_notification.contains(x,y)){
			// The notification button moves the camera only when its notification carries a
			// position.
			if (ui_button_notification.notification.has_position){
				game.moveToPosition(ui_button_notification.notification.goto_position);
			}
		}
		else if (game.active_plane.plane_type==PLANE_TOPSIDE&&ui_button_attack.contains(x,y)){
			// Attack mode toggles and always cancels cannon firing; a cannon press always cancels
			// attack mode and leaves activation to checkToActivate.
			game.attacking_mode=!game.attacking_mode;
			game.firing_cannon_mode=false;
		}
		else if (Game.this_player.death_cannon_research_level>0&&
				game.active_plane.plane_type==PLANE_TOPSIDE&&
				ui_button_cannon.contains(x,y)){
			game.attacking_mode=false;
			ui_button_cannon.checkToActivate();
		}
		else{
			result=false;
		}
		return result;
	}
	
	/**
	 * Opening the command center loads the player's current ratios and queen flag into the
	 * controls. It also moves the accept and cancel buttons, which are shared with the task menu,
	 * to command center positions. Pressing the button again just closes it.
	 */
	private void uiButtonCommandCenterPressed(){
		if (ui_state!=UI_STATE_COMMAND_CENTER){
			UserInterface.this.ui_state=UI_STATE_COMMAND_CENTER;
			slider_ant_types.barycentric[0]=Game.this_player.expected_ratios[0];
			slider_ant_types.barycentric[1]=Game.this_player.expected_ratios[1];
			slider_ant_types.barycentric[2]=Game.this_player.expected_ratios[2];
			slider_ant_types.setSlidePositionFromBarycentric();
			ui_button_queen.active=Game.this_player.creating_queen;
			task_button_accept.position.x=ui_horizontal_center_aligned+665;
			task_button_cancel.position.x=ui_horizontal_center_aligned+660;
		}
		else{
			UserInterface.this.ui_state=UI_STATE_DEFAULT;
		}
	}
	
	/**
	 * Switching view closes any menu and clears attack, cannon and dig selection, so no mode meant
	 * for the old plane stays active.
	 */
	private void uiButtonChangedViewPressed(){
		//go to the next view
		ui_button_change_view.changeView();
		game.changeView(ui_button_change_view.getView());
		UserInterface.this.ui_state=UI_STATE_DEFAULT;
		game.attacking_mode=false;
		game.firing_cannon_mode=false;
		game.looking_for_dig_from_location=false; //just in case they were digging
		clearBoundries();
	}
	
	//returns true if it handled a button press
	private boolean handleTaskButtonPressed(float x,float y){
		boolean result=true;
		if (ui_state==UI_STATE_DEFAULT||ui_state==UI_STATE_COMMAND_CENTER){
			result=false;
		}
		else if (ui_state==UI_STATE_CREATE_TASK&&UserInterface.this.handleTaskBoxesPressed(x,y)){
			//the pressed task box has already been handled
		}
		else if (task_button_cancel.contains(x,y)){
			taskButtonCancelPressed();
		}
		else if (ui_state==UI_STATE_ADD_ANTS&&task_button_back.contains(x,y)){
			taskButtonBackPressed();
		}
		else if (ui_state==UI_STATE_ADD_ANTS&&task_button_create.contains(x,y)){
			taskButtonCreatePressed();
		}
		else if (ui_state==UI_STATE_UPDATE_TASK&&selected_task!=null&&!selected_task.finished&&task_button_delete.contains(x,y)){
			if (selected_task.task_type==TASK_BUILD_STATUE){
				if (selected_task.task_time<selected_task.max_task_time/10){
					taskButtonDeletePressed();
				}
			}
			else{
				taskButtonDeletePressed();
			}
		}
		else if (ui_state==UI_STATE_UPDATE_TASK&&task_button_accept.contains(x,y)){
			taskButtonAcceptPressed();
		}
		else{
			result=false;
		}
		return result;
	}
	
	//returns true if a task was selected and they need to be move to choose ants
	private boolean handleTaskBoxesPressed(float x,float y){
		for (int i=0;i<task_buttons.length;i++){
			if (task_buttons[i].enabled&&task_buttons[i].contains(x,y)){
				// new_task must be set before taskButtonTaskWasPressed, which reads it.
				new_task=task_buttons[i];
				taskButtonTaskWasPressed();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Asks the player for the most ants this task can take, passing 0 current ants. A zero result
	 * closes the menu with a status naming the ant type and task. Otherwise it opens the add ants
	 * step with the slider ranging from 1 to that maximum and sets the title pieces.
	 */
	public void taskButtonTaskWasPressed(){
		int ant_type=game.getAntTypeForTask(new_task.which_button);
		int current_ants=0;
		int max_ant_count=Game.this_player.getMaxAntCountForTask(ant_type,new_task.which_button,current_ants);
		if (max_ant_count==0){
			ui_state=UI_STATE_DEFAULT;
			enqueueStatus("no free "+Task.getAntTypeName(new_task.which_button)+" ants for "+Task.getTaskName(new_task.which_button)+" task");
		}
		else{
			ui_state=UI_STATE_ADD_ANTS;
			slider_ant_amount.minimum_value=1;
			slider_ant_amount.maximum_value=max_ant_count;
			slider_ant_amount.fixCurrentValue();
			slider_ant_amount.setSlidePositionBasedOnCurrentValue();
			task_menu_string_beginning=task_menu_string_begin_add_ants;
			task_name=Task.getTaskName(new_task.which_button);
		}
	}
	
	/**
	 * Closes the menu before game.checkToCreateTask runs.
	 */
	private void taskButtonCreatePressed(){
		ui_state=UI_STATE_DEFAULT;
		game.checkToCreateTask();
	}
	
	private void taskButtonCancelPressed(){
		ui_state=UI_STATE_DEFAULT;
	}
	
	private void taskButtonBackPressed(){
		ui_state=UI_STATE_CREATE_TASK;
		task_menu_string_beginning=task_menu_string_begin_create;
	}
	
	/**
	 * Only flags the task; the menu closes here as well.
	 */
	private void taskButtonDeletePressed(){
		selected_task.deleted=true;
		ui_state=UI_STATE_DEFAULT;
	}
	
	/**
	 * Passes the slider value, which may be 0 in the update state, to game.updateTaskAntCount.
	 */
	private void taskButtonAcceptPressed(){
		game.updateTaskAntCount(selected_task,slider_ant_amount.current_value);
		ui_state=UI_STATE_DEFAULT;
	}
	
	//this assumes they have called resetTaskButtons and enableTaskFlag previously
	//returns true if it selected a task automatically
	public boolean setActiveTaskButtonPositions(){
		// Enabled buttons are laid out in reading order from base_task_button_point, 100 apart
		// across and 95 down per row. For example, with TASK_BUTTONS_PER_ROW of 3, the fourth
		// enabled button gets offset (0,95). If only one button is enabled it is picked. Otherwise
		// the first enabled of forage, mine, research, breed and farm is picked. With none of
		// those, the result is false and new_task is left as it was.
		int tasks_seen_so_far=0;
		int offset_x=0;
		int offset_y=0;
		int last_enabled=0;
		for (int i=0;i<task_buttons.length;i++){
			if (task_buttons[i].enabled){
				task_buttons[i].position.x=base_task_button_point.x+offset_x;
				task_buttons[i].position.y=base_task_button_point.y-offset_y;
				last_enabled=i;
				tasks_seen_so_far++;
				offset_x=((tasks_seen_so_far % TASK_BUTTONS_PER_ROW)*100);
				offset_y=((tasks_seen_so_far / TASK_BUTTONS_PER_ROW)*95);
			}
		}
		boolean auto_task_active=false;
		if (tasks_seen_so_far==1){
			new_task=task_buttons[last_enabled];
			auto_task_active=true;
		}
		else{
			if (task_buttons[TASK_FORAGE_FOOD].enabled){
				new_task=task_buttons[TASK_FORAGE_FOOD];
				auto_task_active=true;
			}
			else if (task_buttons[TASK_MINE_MINERALS].enabled){
				new_task=task_buttons[TASK_MINE_MINERALS];
				auto_task_active=true;
			}
			else if (task_buttons[TASK_RESEARCH].enabled){
				new_task=task_buttons[TASK_RESEARCH];
				auto_task_active=true;
			}
			else if (task_buttons[TASK_BREED].enabled){
				new_task=task_buttons[TASK_BREED];
				auto_task_active=true;
			}
			else if (task_buttons[TASK_FARM].enabled){
				new_task=task_buttons[TASK_FARM];
				auto_task_active=true;
			}
		}
		return auto_task_active;
	}
	
	/**
	 * Disables every task button and zeroes the counter before a new set of enableTaskFlag calls.
	 */
	public void resetTaskButtons(){
		for (int i=0;i<task_buttons.length;i++){
			task_buttons[i].enabled=false;
		}
		task_flag_count=0;
	}
	
	public int getAntCount(){
		return slider_ant_amount.current_value;
	}
	
	public void setAntAmountSlider(float x){
		slider_state=UI_SLIDER_STATE_ANT_AMOUNT;
		slider_ant_amount.slide_position.x=x;
		slider_ant_amount.setCurrentValueBasedOnSlidePosition();
	}
	
	public void setAntTypeSlider(float x,float y){
		slider_state=UI_SLIDER_STATE_ANT_TYPES;
		slider_ant_types.setSlidePosition(x,y);
		slider_ant_types.calculateBarycentricCords();
	}
	
	public void enableTaskFlag(int task){
		task_buttons[task].enabled=true;
		task_flag_count++;
	}
	
	/**
	 * Button must be set to forage or mine, else resource level will not be drawn
	 */
	public void enableTaskFlag(int task,Resource resource){
		task_buttons[task].enabled=true;
		if (task==TASK_FORAGE_FOOD){
			task_buttons[task].setForageForgroundTexture(resource.resource_level);
		}
		if (task==TASK_MINE_MINERALS){
			task_buttons[task].setMineForgroundTexture(resource.resource_level);
		}
		task_flag_count++;
	}
	
	/**
	 * selected_task must be set. The minimum is 0 so all ants can be removed. The task's current
	 * ant count is passed to getMaxAntCountForTask and also becomes the starting value.
	 */
	public void setSliderBasedOnSelectedTask(){
		slider_ant_amount.minimum_value=0; //since we're updating the count, not adding
		slider_ant_amount.current_value=selected_task.ants.count;
		slider_ant_amount.maximum_value=Game.this_player.getMaxAntCountForTask(
			game.getAntTypeForTask(selected_task.task_type),
			selected_task.task_type,selected_task.ants.count);
		slider_ant_amount.setSlidePositionBasedOnCurrentValue();
	}
	
	/**
	 * Takes a Notification from the shared pool when one is free; draw returns it to the pool once
	 * it has been displayed.
	 */
	public void addNotification(int notification_type,String message_string,GamePoint goto_position){
		Notification notification=null;
		if (notification_memory.hasObject()){
			notification=notification_memory.get();
		}
		else{
			notification=new Notification();
		}
		notification.set(notification_type,message_string,goto_position);
		notifications.enqueue(notification);
	}
	
	/**
	 * this one adds an extra line
	 */
	public void addNotification(int notification_type,String message_string,
							String message_string2,GamePoint goto_position){
		Notification notification=null;
		if (notification_memory.hasObject()){
			notification=notification_memory.get();
		}
		else{
			notification=new Notification();
		}
		notification.set(notification_type,message_string,goto_position);
		// The second line is appended after set, so it follows the first message.
		notification.message.add(message_string2);
		notifications.enqueue(notification);
	}
	
	/**
	 * Only the notification on screen is compared, not queued ones. A new notice is skipped when
	 * one of the same type is shown whose position lies within a 150 square test around
	 * goto_position. goto_position must be non-null once that test is reached.
	 */
	public void checkToAddAttackNotification(int notification_type,String message_string,GamePoint goto_position){
		Notification current_notificaiton=ui_button_notification.notification;
		if (current_notificaiton==null||current_notificaiton.type!=notification_type||
				current_notificaiton.goto_position==null||
				!goto_position.squareContains(current_notificaiton.goto_position,150)){
			addNotification(notification_type,message_string,goto_position);
		}
	}
	
	/**
	 * Drops queued notifications only; the one on screen stays.
	 */
	public void clearNotifications(){
		notifications.clear();
	}
	
	public void setGoldGained(int gold_gained){
		pause_panel_gold_gained.text="gained "+gold_gained+" gold";
	}
	
	public void addUnlockNotice(String unlocked){
		unlocked_text.add(unlocked);
	}
	
	public void clearUnlockNotices(){
		unlocked_text.clear();
	}
	
	/**
	 * Returns the live position Point of the dig button, or null if no button has that type.
	 */
	public Point tutorialGetDigTaskButton(){
		for (int i=0;i<task_buttons.length;i++){
			if (task_buttons[i].which_button==TASK_DIG_TUNNEL){
				return task_buttons[i].position;
			}	
		}
		return null;
	}
	
	/**
	 * Counts a warrior share above 0.99 as 100%.
	 */
	public boolean tutorialIsWarriorSliderAt100(){
		return slider_ant_types.barycentric[1]>0.99f;
	}
	
	public Point getAntsSlidingBarLocation(){
		return slider_ant_amount.slide_position;
	}
	
	/**
	 * Finds where value 2 sits on the slider. For example, with minimum 1 and maximum 5 the
	 * fraction is (2-1)/4 = 0.25, so the point lies a quarter of the width in from the left end.
	 * The returned temp_point is shared and is overwritten by the next call or by drawing.
	 */
	public Point getAntsSlidingBarLocationAt2(){
		float x_percent=slider_ant_amount.maximum_value-slider_ant_amount.minimum_value;
		x_percent=(2-slider_ant_amount.minimum_value)/x_percent;
		temp_point.set(slider_ant_amount.position);
		temp_point.x-=slider_ant_amount.width/2;
		temp_point.x+=slider_ant_amount.width*x_percent;
		return temp_point;
	}
	
	public Point getAntsSlidingBarLocationAt1(){
		float x_percent=slider_ant_amount.maximum_value-slider_ant_amount.minimum_value;
		// Same as the value 2 case, but for value 1, which sits at the left end whenever the
		// minimum is 1.
		x_percent=(1-slider_ant_amount.minimum_value)/x_percent;
		temp_point.set(slider_ant_amount.position);
		temp_point.x-=slider_ant_amount.width/2;
		temp_point.x+=slider_ant_amount.width*x_percent;
		return temp_point;
	}
        
	public Point getWarriorsSlidingBarEndLocation(){
		// Index 1 of the triangle's corners matches barycentric[1], the warrior share.
		return slider_ant_types.points[1];
	}
        
        /**
         * Adding three quarters of SHOW_GAME_ADS_EVERY means the first ad comes after a quarter of
         * the interval, since last_shown_game_ad_at starts at 0. For example, with an interval of
         * 4000, time_update_count reaches 4000 when update_count reaches 1000. Later ads come one
         * full interval apart. An ad starts only while no notification is shown, and it is hidden
         * SHOW_GAME_ADS_FOR updates after it began.
         */
        public void updateInGameAd(){
		int time_update_count=game.update_count+(int)(SHOW_GAME_ADS_EVERY*3f/4f);
		if (ui_button_notification.status==UI_ELEMENT_INACTIVE&&time_update_count-last_shown_game_ad_at>=SHOW_GAME_ADS_EVERY){
			last_shown_game_ad_at=time_update_count;
			AntwarsApplication.showGameAd();
		}
		if (AntwarsApplication.showing_game_ad&&time_update_count-last_shown_game_ad_at>=SHOW_GAME_ADS_FOR){
			AntwarsApplication.hideGameAd();
		}
	}
}
