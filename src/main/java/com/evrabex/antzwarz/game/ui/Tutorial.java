/*
 * Runs an in-game tutorial as a state machine on the pair current_stage and current_sub_stage. Two
 * entry points move it on: handlePress reacts to taps on the okay, yes and no buttons during text
 * stages, and update polls game and UI state each frame during action stages (4, 7, 9, 11, 15, 16
 * and 18). Whenever either one changes the pair, setStage recomputes the text, the press pointer
 * target, the slide animation endpoints and the draw flags, in that order. draw then shows either
 * the paper panel with text and buttons, the press pointer, or the moving slide pointer. The
 * static tutorial field holds the instance used by the static helpers, and should_be_deleted stops
 * update and draw from doing any work.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.startup.DrawableEntity;

/**
 * Implements Constants so the UI_, PLANE_, TASK_ and ANT_ constants can be used without
 * qualification.
 */
public class Tutorial implements Constants{

	/**
	 * Shared instance for the static helpers. isPaused and isActive test it for null, but
	 * updateTutorial and drawTutorial dereference it directly, so those two must only be called
	 * while it is set.
	 */
	public static Tutorial tutorial;
	/**
	 * Text lines for the current stage. Both are reset to null on every stage change, and a null
	 * line is not drawn.
	 */
	private String text_1;
	private String text_2;
	/**
	 * Drawn only while draw_background is true, together with the text and either the okay button
	 * or the yes/no pair.
	 */
	private UiPanel background,background_paper;
	/**
	 * Hit tested in handlePress through contains. The yes/no pair is shown when draw_okay_button
	 * is false, and okay alone is shown when it is true.
	 */
	private TutorialButton yes_button,no_button,okay_button;
	/**
	 * Pointer drawn over the thing to tap. position_is_in_world is set true when the target comes
	 * from a game lookup such as the food position, and false when it is a UI button position.
	 */
	private TutorialPressButton press_button;
	/**
	 * Animated from position toward end_position by move() on each draw. update resets it to its
	 * start once atEndLocation reports the end, which makes the animation loop.
	 */
	private TutorialSlideButton slide_button;
	/**
	 * Reused for each text line's start position in draw, so no Point is created per frame.
	 */
	private Point temp_point;
	private Game game;
	/**
	 * Cached from game.user_interface at construction. Every ui_state, slider and button-position
	 * check reads this reference.
	 */
	private UserInterface ui;
	/**
	 * Stages run from 1 to 20, and what a sub-stage number means is specific to each stage. Both
	 * start at 1.
	 */
	private int current_stage,current_sub_stage;
	/**
	 * Set when the player declines at the end of stage 1, when a stage-19 tap misses okay, or when
	 * a required world target lookup returns null. It turns update and draw into no-ops.
	 */
	public boolean should_be_deleted;
	/**
	 * setStageWhatToDraw assigns these flags only in some branches, so values can carry over from
	 * the previous stage.
	 */
	private boolean draw_background;
	private boolean draw_press_button;
	private boolean draw_slide_button;
	private boolean draw_okay_button;
	
	
	
	/**
	 * Widgets, game and ui must be assigned before setStage runs, because the press and slide
	 * location code reads ui and game.
	 */
	public Tutorial(Game g){
		background = new UiPanel(UI_TUTORIAL_BACKGROUND);
		background_paper = new UiPanel(UI_TUTORIAL_BACKGROUND_PAPER);
		yes_button = new TutorialButton(UI_BUTTON_TUTORIAL_YES);
		no_button = new TutorialButton(UI_BUTTON_TUTORIAL_NO);
		okay_button = new TutorialButton(UI_BUTTON_TUTORIAL_OKAY);
		press_button = new TutorialPressButton(UI_BUTTON_TUTORIAL_PRESS);
		slide_button = new TutorialSlideButton(UI_BUTTON_TUTORIAL_SLIDE);
		temp_point = new Point();
		game = g;
		ui = game.user_interface;
		current_stage = 1;
		current_sub_stage = 1;
		should_be_deleted = false;
		draw_background = true;
		draw_press_button = false;
		draw_slide_button = false;
		draw_okay_button = false;
		// Prepares the stage 1, sub-stage 1 text and flags, so the welcome question with yes/no is
		// ready before the first draw.
		setStage(game.active_plane.position);
	}
	
	
	public static void loadStaticTextures(){
		
	}
	
	
	//
	//input
	//
	
	public boolean handlePress(float x,float y){
		// The stage pair is captured before and compared after, so setStage runs only on a real
		// change and does not reset pointer positions on every tap.
		final int last_stage = current_stage;
		final int last_sub_stage = current_sub_stage;
		// All three buttons are hit tested whatever is drawn; checkToGoToNextStagePress only looks
		// at the ones that matter for the current stage.
		final boolean return_value = checkToGoToNextStagePress(yes_button.contains(x, y),no_button.contains(x, y),okay_button.contains(x, y));
		if(last_stage != current_stage || last_sub_stage != current_sub_stage){
			setStage(game.active_plane.position);//must check this after set other stages
			
		}
		// True when the tap hit a button that moved the tutorial on or ended it; false for taps
		// that did nothing, including any tap during an action stage.
		return return_value;
		
	}
	
	/**
	 * In stage 1, sub-stage 1, yes jumps to stage 2 with sub-stage 1 kept, and no moves to the
	 * farewell at sub-stage 2, whose okay ends the tutorial. In the listed text stages, okay adds
	 * one to the stage. For example, 3 goes to 4 and starts the forage walkthrough, 8 goes to 9 to
	 * wait for the fight, and 19 goes to 20. Stages not listed ignore taps, because update moves
	 * them on instead.
	 */
	private boolean  checkToGoToNextStagePress(boolean yes_pressed,boolean no_pressed,boolean okay_pressed){
		if(current_stage == 1){
			if(current_sub_stage == 1){
				if(yes_pressed){
					current_stage = 2;//start the reminder
					return true;
				}
				else if(no_pressed){
					current_sub_stage = 2;
					return true;
				}	
			}
			else if(current_sub_stage == 2){
				if(okay_pressed){
					should_be_deleted = true;
					return true;
				}
			}
			
		}
		//default okay buttons
		else if(current_stage == 2 ||
				current_stage == 3 ||
				current_stage == 5||
				current_stage == 6 ||
				current_stage == 8 ||
				current_stage == 10 ||
				current_stage == 12||
				current_stage == 13||
				current_stage == 14||
				current_stage == 17||
				current_stage == 19){
			if(okay_pressed){
				// Sub-stage is reset because each action stage's checks assume they begin at
				// sub-stage 1.
				current_stage++;
				current_sub_stage = 1;
				return true;
			}
			else if(current_stage == 19){
				// At stage 19, any tap that misses okay sets should_be_deleted but still returns
				// false.
				should_be_deleted = true;
			}
		}
		
		// Reached for stages with no tap handling and for taps on buttons the stage ignores.
		return false;
	}
	
	
	
	/**
	 * The draw flags are set last. The press and slide lookups above may set should_be_deleted
	 * when a target is null, and draw checks that flag before any of the draw flags.
	 */
	private void setStage(Point current_cords){
		setStageText();
		setStagePressLocation();
		setStageSlideLocation(current_cords);
		setStageWhatToDraw();
	}
	
	private void setStageText(){
		// Cleared first so that a stage with no case below, such as an action stage, shows no
		// text.
		text_1 = null;
		text_2 = null;
		//special instructions after action of button
		switch(current_stage){
			case 1:setStage1Text();break;
			case 2:setStage2Text();break;
			case 3:setStage3Text();break;
			case 5:setStage5Text();break;
			case 6:setStage6Text();break;
			case 8:setStage8Text();break;
			case 10:setStage10Text();break;
			case 12:setStage12Text();break;
			case 13:setStage13Text();break;
			case 14:setStage14Text();break;
			case 17:setStage17Text();break;
			case 19:setStage19Text();break;
			
		}
		
	}
	
	
	private void setStage1Text(){
		if(current_sub_stage == 1){
			// The profile name is read when setStage runs, so the text does not change if the name
			// changes later in the same stage.
			text_1 = "welcome back commander "+AntwarsApplication.active_profile.name+". it's sure been a while since you have been in the field. would you like to a"+
					" quick reminder about controlling your ant colony?";					
		}
		else if(current_sub_stage == 2){
			text_1 = "alright good luck then commander, we will let you take this statue on your own.";		
		}
	}
	private void setStage2Text(){
		text_1 = "the most important rule to never forget:";
		text_2 = "ants must always have food to eat. if your colony runs out, then ants will starve and die shortly after.";
	}
	private void setStage3Text(){
		text_1 = "keeping this rule in mind lets assign 2 workers to forage some food.";
		text_2 = "this will bring in a steady stream of food for your colony to eat.";
	}
	private void setStage5Text(){
		text_1 = "good work commander. they will continue to forage until you command them to stop, the food source is depleted, or their life ends.";
	}
	private void setStage6Text(){
		text_1 = "we have heard there is a humant patrolling to the north. send your warriors to destroy the beast.";
	}
	private void setStage8Text(){
		text_1 = "well done, your warriors are on their way. let us watch them bring us victory.";
	}
	private void setStage10Text(){
		text_1 = "commander! "+ AntwarsApplication.active_profile.name+" your colony is running out of space, lets appoint a worker to dig a tunnel. this will create more space which will allow your colony to continue to grow.";
	}	
	private void setStage12Text(){
		text_1 = "well done.";
		text_2 = "soon your colony will have more space, which will allow your queen to produce more ants.";
	}
	private void setStage13Text(){
		text_1 = "commander, your colony no longer needs any more workers to support itself. all you need now is warriors to bring down the statue.";
	}
	private void setStage14Text(){
		text_1 = "lets tell your larva that we want all of them to grow into warriors.";
		text_2 = "while you wait for the warriors to be born you should experiment with your control over your colony.";
	}
	private void setStage17Text(){
		text_1 = "commander, you now have enough warriors to destroy the statue. lets send them to remove it from this world.";
	}
	private void setStage19Text(){
		text_1 = "our warriors will bring us glory by bringing down this statue.";
	}
	
	
	/**
	 * Only the five action stages move the press pointer. In all other stages it keeps its last
	 * position, and the draw flags decide whether it shows.
	 */
	private void setStagePressLocation(){
		//special instructions for locations of buttons for animations
		if(current_stage == 4){
			setStage4PressLocation();
		}
		else if(current_stage == 7){
			setStage7PressLocation();
		}
		else if(current_stage == 11){
			setStage11PressLocation();
		}
		else if(current_stage == 15){
			setStage15PressLocation();
		}
		else if(current_stage == 18){
			setStage18PressLocation();
		}
	}
	//point to the food location
	private void setStage4PressLocation(){
		if(current_sub_stage == 1){
			press_button.position.set(ui.ui_button_change_view.position);
		}
		else if(current_sub_stage == 2){			
			press_button.position_is_in_world = true;
			final Point loc = game.tutorialGetFoodPosition();
			// Without a food position the walkthrough cannot point anywhere, so the tutorial ends.
			if(loc == null){
				should_be_deleted = true;
			}
			else{
				press_button.position.set(game.tutorialGetFoodPosition());
			}
		}
		else if(current_sub_stage == 4){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.task_button_create.position);
		}
		else if(current_sub_stage == 5){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.task_button_cancel.position);
		}
		else if(current_sub_stage == 6){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.task_button_accept.position);
		}
	}
	//point to the npc ant group to attack
	private void setStage7PressLocation(){
		if(current_sub_stage == 1){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.ui_button_change_view.position);
		}
		else if(current_sub_stage == 2){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.ui_button_attack.position);
		}
		else if(current_sub_stage == 4){
			press_button.position_is_in_world = true;
			final Point temp = game.tutorialGetNPCAntGroupPosition();
			// A null group position ends the tutorial, since there is nothing left to attack.
			if(temp == null){
				should_be_deleted = true;
			}
			else{
				press_button.position.set(temp);
			}
		}
		else if(current_sub_stage == 5){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.task_button_cancel.position);
		}
		else if(current_sub_stage == 6){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.task_button_accept.position);
		}
	}
	//point to the dig from location
	private void setStage11PressLocation(){
		if(current_sub_stage == 1){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.ui_button_change_view.position);
		}
		else if(current_sub_stage == 2){			
			press_button.position_is_in_world = true;
			press_button.position.set(game.tutorialGetDigToLocation());
		}
		else if(current_sub_stage == 3){
			press_button.position_is_in_world = false;
			final Point point = ui.tutorialGetDigTaskButton();
			if(point == null){
				should_be_deleted = true;
			}
			else{
				press_button.position.set(point);
			}
		}
		else if(current_sub_stage == 5){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.task_button_create.position);
		}
		else if(current_sub_stage == 6){
			press_button.position_is_in_world = true;
			press_button.position.set(game.tutorialGetDigFromPosition());
		}
		else if(current_sub_stage == 8){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.task_button_cancel.position);
		}
		else if(current_sub_stage == 9){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.task_button_accept.position);
		}
	}
	//point to the command center task
	private void setStage15PressLocation(){
		if(current_sub_stage == 1){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.ui_button_command_center.position);
		}
		else if(current_sub_stage == 3){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.task_button_accept.position);
		}
	}
	
	
	//point to delete task and then the statue
	private void setStage18PressLocation(){
		if(current_sub_stage == 1){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.ui_button_change_view.position);
		}
		else if(current_sub_stage == 2){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.ui_button_attack.position);
		}
		else if(current_sub_stage == 4){
			press_button.position_is_in_world = true;
			final Point point = game.tutorialAttackTaskToDeletePosition();
			if(point != null){
				press_button.position.set(point);
			}
			else{
				should_be_deleted = true;
			}
		}
		else if(current_sub_stage == 6){
			press_button.position_is_in_world = true;
			press_button.position.set(game.tutorialStatuePosition());
		}
		else if(current_sub_stage == 8){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.task_button_cancel.position);
		}
		else if(current_sub_stage == 9){
			press_button.position_is_in_world = false;
			press_button.position.set(ui.task_button_accept.position);
		}
	}
	
	/**
	 * current_cords is the active plane position. Stages 7 and 18 slide from there to a world
	 * target, while the other stages slide along a UI slider.
	 */
	private void setStageSlideLocation(Point current_cords){
		//special instructions for locations of slidebar for animations
		if(current_stage == 4){
			setStage4SlideLocation();
		}
		else if(current_stage == 7){
			setStage7SlideLocation(current_cords);
		}
		else if(current_stage == 11){
			setStage11SlideLocation();
		}
		else if(current_stage == 15){
			setStage15SlideLocation();
		}
		else if(current_stage == 18){
			setStage18SlideLocation(current_cords);
		}
	}
	private void setStage4SlideLocation(){
		// The slide runs from the ant slider's current spot to where it would read 2, which is the
		// value checkToGoToNextStage4 waits for.
		if(current_sub_stage == 3){
			slide_button.position_is_in_world = false;
			slide_button.end_position.set(ui.getAntsSlidingBarLocationAt2());
			slide_button.position.set(ui.getAntsSlidingBarLocation());
		}
	}
	private void setStage7SlideLocation(Point current_cords){
		if(current_sub_stage == 3){
			slide_button.position_is_in_world = false;
			final Point point = game.tutorialGetNPCAntGroupPosition();
			// A missing NPC group ends the tutorial, the same as in the press location code.
			if(point == null){
				should_be_deleted = true;
			}
			else{
				slide_button.setWorldSlidePositions(current_cords, point);	
			}
		}
	}
	
	private void setStage11SlideLocation(){
		// Same pattern as stage 4, but the target is the slider value 1, matching the check in
		// checkToGoToNextStage11.
		if(current_sub_stage == 4){
			slide_button.position_is_in_world = false;
			slide_button.end_position.set(ui.getAntsSlidingBarLocationAt1());
			slide_button.position.set(ui.getAntsSlidingBarLocation());
		}
	}
	
	private void setStage15SlideLocation(){
		// The slide runs from the ant-type slider's current spot to the warriors end. update
		// checks tutorialIsWarriorSliderAt100 to see whether the player followed it.
		if(current_sub_stage == 2){
			slide_button.position_is_in_world = false;
			slide_button.end_position.set(ui.getWarriorsSlidingBarEndLocation());
			slide_button.position.set(ui.slider_ant_types.slide_position);
		}
	}
	
	private void setStage18SlideLocation(Point current_cords){
		// Sub-stage 3 slides toward the attack task to delete, and sub-stage 5 slides toward the
		// statue, both starting from the plane position.
		if(current_sub_stage == 3){
			slide_button.position_is_in_world = false;
			slide_button.setWorldSlidePositions(current_cords, game.tutorialAttackTaskToDeletePosition());
		}
		else if(current_sub_stage == 5){
			slide_button.position_is_in_world = false;
			slide_button.setWorldSlidePositions(current_cords, game.tutorialStatuePosition());
		}
	}
	
	
	
	/**
	 * Only the flags named in each branch are changed. Sub-stages that are not listed keep whatever
	 * flags the previous sub-stage left, and draw_okay_button only changes in stages 1 to 3.
	 */
	private void setStageWhatToDraw(){
		
		//pause game and draw text
		if(current_stage == 1){
			// Stage 1 always shows the panel. Sub-stage 1 asks a question, so it shows yes/no;
			// sub-stage 2 is the farewell, so it shows okay.
			draw_background = true;
			if(current_sub_stage == 1){
				draw_okay_button = false;
			}
			else if(current_sub_stage == 2){
				draw_okay_button = true;
			}
		}
		else if(current_stage == 2 || current_stage == 3){
			// From here on draw_okay_button stays true, so every later panel shows okay rather
			// than yes/no.
			draw_okay_button = true;
			draw_background = true;
			draw_press_button = false;
			draw_slide_button = false;
		}
		//show draw food task creation
		else if(current_stage == 4){
			// The panel is turned off during action stages, which also makes isPaused false so the
			// game runs while the player acts.
			draw_background = false;
			if(current_sub_stage == 1 || current_sub_stage == 2 || current_sub_stage == 4 || current_sub_stage == 5 || current_sub_stage == 6){
				draw_press_button = true;
				draw_slide_button = false;
			}
			else if(current_sub_stage == 3){
				draw_press_button = false;
				draw_slide_button = true;
			}
		}
		//pause game and draw text
		else if(current_stage == 5 || current_stage == 6){
			draw_background = true;
			draw_press_button = false;
			draw_slide_button = false;
		}
		//show draw war task creation
		else if(current_stage == 7){
			draw_background = false;
			if(current_sub_stage == 1 || current_sub_stage == 2 || current_sub_stage == 4 || current_sub_stage == 5 || current_sub_stage == 6){
				draw_press_button = true;
				draw_slide_button = false;
			}
			else if(current_sub_stage == 3){
				draw_press_button = false;
				draw_slide_button = true;
			}
		}
		else if(current_stage == 8){
			draw_background = true;
			draw_press_button = false;
			draw_slide_button = false;
		}
		else if(current_stage == 9){
			// Stage 9 draws nothing and only waits for the NPC group to die.
			draw_background = false;
			draw_press_button = false;
			draw_slide_button = false;
		}
		//pause game and draw text
		else if(current_stage == 10){
			// Only the panel flag is set. The press and slide flags left over from stage 8 or 11
			// do not matter, because draw checks draw_background first and shows only the panel.
			draw_background = true;
		}
		//dig task
		else if(current_stage == 11){
			draw_background = false;
			if(current_sub_stage == 1 || current_sub_stage == 2 || current_sub_stage == 3 || current_sub_stage == 5 || current_sub_stage == 6){
				draw_press_button = true;
				draw_slide_button = false;
			}
			else if(current_sub_stage == 4){
				draw_press_button = false;
				draw_slide_button = true;
			}
		}
		//pause game and draw text
		else if(current_stage == 12 || current_stage == 13 || current_stage == 14){
			draw_background = true;
			draw_press_button = false;
			draw_slide_button = false;
		}
		
		else if(current_stage == 15){
			// Sub-stages 1 and 3 are presses and sub-stage 2 is the slider animation, matching
			// setStage15PressLocation and setStage15SlideLocation.
			draw_background = false;
			if(current_sub_stage == 1 || current_sub_stage == 3){
				draw_press_button = true;
				draw_slide_button = false;
			}
			else if(current_sub_stage == 2){
				draw_press_button = false;
				draw_slide_button = true;
			}
		}
		else if(current_stage == 16){
			// Stage 16 draws nothing while it waits for enough warriors.
			draw_background = false;
			draw_press_button = false;
			draw_slide_button = false;
		}
		//pause game and draw text
		else if(current_stage == 17){
			draw_background = true;
		}
		//delete task
		else if(current_stage == 18){
			draw_background = false;
			// Sub-stage 7 matches neither list, so the flags from the previous sub-stage would
			// stay.
			if(current_sub_stage == 1 || current_sub_stage == 2 || current_sub_stage == 4 || current_sub_stage == 6 || current_sub_stage == 8 || current_sub_stage == 9){
				draw_press_button = true;
				draw_slide_button = false;
			}
			else if(current_sub_stage == 3 || current_sub_stage == 5){
				draw_press_button = false;
				draw_slide_button = true;
			}
		}
		//pause game and draw text
		else if(current_stage == 19){
			draw_background = true;
			draw_press_button = false;
			draw_slide_button = false;
		}
		
		
		
		
		else if(current_stage == 20){
			// Stage 20 is reached by okay on stage 19. With every flag off, draw renders nothing,
			// and no update check moves it further.
			draw_background = false;
			draw_press_button = false;
			draw_slide_button = false;
		}
				
		
		
		
	}
	
	
	//
	//update
	//
	
	
	public static void updateTutorial(){
		// Requires tutorial to be non-null.
		tutorial.update();
	}
	
	public void update(){
		if(!should_be_deleted){
			// The slide restart runs only when the slide pointer is the thing on screen.
			// Recomputing its start and end makes the animation loop.
			if(!draw_background && !draw_press_button){
				//restart the slide animation once it reached its end
				if(slide_button.atEndLocation()){
					setStageSlideLocation(AntwarsApplication.active.active_plane.position);
				}
			}
			
			final int last_stage = current_stage;
			final int last_sub_stage = current_sub_stage;
			// Plane type comes from AntwarsApplication.active, while setStage below uses
			// game.active_plane for positions.
			checkToGoToNextStageUpdate(AntwarsApplication.active.active_plane.plane_type);
			if(last_stage != current_stage ||
					last_sub_stage != current_sub_stage){
				// Runs only on a change, so pointer targets and the slide animation are not reset
				// every frame.
				setStage(game.active_plane.position);
			}
		}		
		
	}
	
	/**
	 * Only action stages have per-frame checks. Text stages wait for taps in handlePress, and
	 * stages 19 and 20 have none.
	 */
	private void checkToGoToNextStageUpdate(int plane_type){
		switch(current_stage){
		case 4:checkToGoToNextStage4(plane_type);break;
		case 7:checkToGoToNextStage7(plane_type);break;
		case 9:checkToGoToNextStage9();break;
		case 11:checkToGoToNextStage11(plane_type);break;
		case 15:checkToGoToNextStage15(plane_type);break;
		case 16:checkToGoToNextStage16(plane_type);break;
		case 18:checkToGoToNextStage18(plane_type);break;
		}
		
	}
	
	/**
	 * The expected path is: sub-stage 1 on the tunnels plane; switching topside gives 2; tapping
	 * food opens UI_STATE_ADD_ANTS with forage, giving 3; the slider at 2 gives 4; and a created
	 * forage task gives stage 5. Sub-stages 5 and 6 catch detours into another UI mode or the
	 * command center, and return to 2 when the UI is back to default.
	 */
	private void checkToGoToNextStage4(int plane_type){
		if(current_sub_stage == 1){
			if(plane_type == PLANE_TOPSIDE){
				current_sub_stage = 2;
			}
			else if (ui.ui_state == UI_STATE_COMMAND_CENTER){//go to create task menu
				current_sub_stage = 6;
			}
			else if(ui.ui_state != UI_STATE_DEFAULT){//order mode
				current_sub_stage = 5;
			}			
		}
		else{
			if(plane_type == PLANE_TUNNELS){
				// Going back to the tunnels before reaching 5 restarts at sub-stage 1. The pointer
				// is switched back to screen coordinates because sub-stage 1 points at a UI
				// button.
				if(current_sub_stage < 5){//go back to home
					press_button.position_is_in_world = false;
					current_sub_stage = 1;
				}
				//creating task in base
				else if(current_sub_stage == 5){
					if(ui.ui_state == UI_STATE_DEFAULT){
						current_sub_stage = 2;
					}
				}
				else if(current_sub_stage == 6){//went to task ui from base
					if(ui.ui_state == UI_STATE_DEFAULT){
						current_sub_stage = 2;
					}
				}
			}
			else{
				//opened task menu inside food level
				if(ui.ui_state == UI_STATE_COMMAND_CENTER){
					current_sub_stage = 6;
				}
				//order mode at start
				else if(current_sub_stage == 2){
					if(ui.ui_state == UI_STATE_ADD_ANTS){//got task menu and selected forage
						if(ui.new_task.which_button == TASK_FORAGE_FOOD){								 
							current_sub_stage = 3;
						}
						else{
							current_sub_stage = 5;
						}
					}
					else if(ui.ui_state != UI_STATE_DEFAULT){
						current_sub_stage = 5;//attacking mode
					}
				}
				else if(current_sub_stage == 3){//from task rts task menu
					if(ui.ui_state != UI_STATE_ADD_ANTS){
						current_sub_stage = 2;
					}
					// These are independent ifs. If the slider already reads 2, sub-stage 4 wins
					// even when the check above just set 2. A forage task ends the stage from here
					// only when the slider is not at 2.
					if(ui.slider_ant_amount.current_value == 2){//selected two ants
						current_sub_stage = 4;
					}
					else if(game.tutorialForageTaskIsCreated()){//created a forage task
						current_stage = 5;
						current_sub_stage = 1;
					}
				}
				else if(current_sub_stage == 4){//created task
					// Task creation is checked first, so finishing on the same frame that leaves
					// the menu still counts as success.
					if(game.tutorialForageTaskIsCreated()){//created a forage task
						current_stage = 5;
						current_sub_stage = 1;
					}
					else if(ui.ui_state != UI_STATE_ADD_ANTS){//left rts task menu 
						current_sub_stage = 2;
					}
					else if(ui.slider_ant_amount.current_value != 2){//didn't select two ants
						current_sub_stage = 3;
					}					
				}
				else if(current_sub_stage == 5){//canceled and choose create from task
					if(ui.ui_state == UI_STATE_DEFAULT){//returned to home without clicking any button
						current_sub_stage = 2;
					}
					else if(ui.ui_state == UI_STATE_COMMAND_CENTER){//went to menu from attack move by pressing button
						current_sub_stage = 6;
					}
				}
				else if(current_sub_stage == 6){//on create task from press button
					if(ui.ui_state == UI_STATE_DEFAULT){//returned to home without clicking any button
						current_sub_stage = 2;
					}
					else if(ui.ui_state != UI_STATE_COMMAND_CENTER){//went to menu from attack move by pressing button
						current_sub_stage = 5;
					}
				}
				
				
			}
		}
	}
	
	private void checkToGoToNextStage7(int plane_type){
		
		// The NPC group being dead is checked before any sub-stage logic, so killing it at any
		// point skips stages 8 and 9 and goes to stage 10.
		if(game.tutorialNPCAntGroupIsDead()){
			current_stage = 10;
			current_sub_stage = 1;
		}
		else{
			// Stage 7 uses the same plane and command-center detours as stage 4. Topside, attack
			// mode leads to 3, the group coming on screen leads to 4, and a correctly placed
			// attack task leads to stage 8.
			if(current_sub_stage == 1){
				if(plane_type == PLANE_TOPSIDE){
					current_sub_stage = 2;
				}
				else if (ui.ui_state == UI_STATE_COMMAND_CENTER){//go to create task menu
					current_sub_stage = 6;
				}
				else if(ui.ui_state != UI_STATE_DEFAULT){//order mode
					current_sub_stage = 5;
				}			
			}
			else{
				if(plane_type == PLANE_TUNNELS){
					if(current_sub_stage < 5){//go back to home
						press_button.position_is_in_world = false;
						current_sub_stage = 1;
					}
					//creating task in base
					else if(current_sub_stage == 5){
						if(ui.ui_state == UI_STATE_DEFAULT){
							current_sub_stage = 2;
						}
					}
					else if(current_sub_stage == 6){//went to task ui from base
						if(ui.ui_state == UI_STATE_DEFAULT){
							current_sub_stage = 2;
						}
					}
				}
				else{
					//opened task menu
					if(ui.ui_state == UI_STATE_COMMAND_CENTER){
						current_sub_stage = 6;
					}
					//in order mode
					else if(ui.ui_state != UI_STATE_DEFAULT){
						current_sub_stage = 5;
					}
					else if(current_sub_stage == 2){
						//in atack mode but havent attacked
						if(game.attacking_mode){
							current_sub_stage = 3;
						}
						//went to different mode and did nothing
						else if(ui.ui_state != UI_STATE_DEFAULT){
							current_sub_stage = 5;
						}
					}
					else if(current_sub_stage == 3){
						//returned from attack mode without doing anything
						if(!game.attacking_mode){
							current_sub_stage = 2;
						}
						// Independent of the check above. If the group is on screen, sub-stage 4
						// is chosen even if attack mode was just left, and the next frame's
						// sub-stage 4 check then sends it back to 2.
						if(game.tutorialNPCAntGroupIsOnScreen()){
							current_sub_stage = 4;
						}
					}
					else if(current_sub_stage == 4){
						if(game.tutorialAttackTaskCreatedAndInRightLocation()){
							current_stage = 8;
							current_sub_stage = 1;
							// Attack mode is cleared so the next stages do not begin with the game
							// still waiting for an attack target.
							game.attacking_mode = false;//turn back off
						}
						else if(!game.attacking_mode){
							current_sub_stage = 2;
						}
						else if(!game.tutorialNPCAntGroupIsOnScreen()){//left and approach again
							current_sub_stage = 3;
						}
					}
					else if(current_sub_stage == 5){
						if(ui.ui_state == UI_STATE_DEFAULT){//closed attack menu witough pressing attack
							current_sub_stage = 2;
						}
						else if(ui.ui_state == UI_STATE_COMMAND_CENTER){//went to menu from attack 
							current_sub_stage = 6;
						}
					}
					else if(current_sub_stage == 6){
						if(ui.ui_state == UI_STATE_DEFAULT){//returned to home
							current_sub_stage = 2;
						}
						else if(ui.ui_state != UI_STATE_COMMAND_CENTER){
							current_sub_stage = 6;
						}
					}
					
				}
			}
		}
	}
	
	private void checkToGoToNextStage9(){
		
		// Shares the death check with stage 7, and leads to the same stage 10.
		if(game.tutorialNPCAntGroupIsDead()){
			current_stage = 10;
			current_sub_stage = 1;
		}
	}
	
	private void checkToGoToNextStage11(int plane_type){
		// The planes are reversed compared with stages 4 and 7. Digging happens inside the colony,
		// so PLANE_TUNNELS is the one the player is meant to be on.
		if(current_sub_stage == 1){
			if(plane_type == PLANE_TUNNELS){
				current_sub_stage = 2;
			}
			else if (ui.ui_state == UI_STATE_COMMAND_CENTER){//go to create task menu
				current_sub_stage = 9;
			}
			else if(ui.ui_state != UI_STATE_DEFAULT){//order mode
				current_sub_stage = 8;
			}			
		}
		else{
			if(plane_type == PLANE_TOPSIDE){
				// Leaving the colony before the dig-from step restarts the stage. Sub-stages 6 and
				// 7 have no topside branch and stay as they are.
				if(current_sub_stage < 6){//left the colony
					press_button.position_is_in_world = false;
					current_sub_stage = 1;
				}
				//creating task outside the colony
				else if(current_sub_stage == 8){
					if(ui.ui_state == UI_STATE_DEFAULT){
						current_sub_stage = 2;
					}
				}
				else if(current_sub_stage == 9){//went to task ui outside the colony
					if(ui.ui_state == UI_STATE_DEFAULT){
						current_sub_stage = 2;
					}
				}
			}
			else{
				//opened task menu
				if(ui.ui_state == UI_STATE_COMMAND_CENTER){
					current_sub_stage = 9;
				}
				//back on main menu without choosing where to dig from
				else if(ui.ui_state == UI_STATE_DEFAULT && !game.looking_for_dig_from_location && current_sub_stage != 6){
					current_sub_stage = 2;
				}
				else if(current_sub_stage == 2){
					// Tapping the dig-to spot puts the UI into UI_STATE_CREATE_TASK, so the
					// pointer moves on to the dig task button.
					if(ui.ui_state == UI_STATE_CREATE_TASK){//selected the dig location
						current_sub_stage = 3;
					}
					else if(ui.ui_state == UI_STATE_ADD_ANTS){//got rts task menu
						
						if(ui.new_task.which_button == TASK_DIG_TUNNEL){
							current_sub_stage = 4;}
						else{
							current_sub_stage = 8;
						}
					}
					else if(ui.ui_state != UI_STATE_DEFAULT){
						current_sub_stage = 8;//attacking mode
					}
				}
				else if(current_sub_stage == 3){//choosing the task for the location
					if(ui.ui_state == UI_STATE_ADD_ANTS){//got rts task menu
						
						if(ui.new_task.which_button == TASK_DIG_TUNNEL){
							current_sub_stage = 4;}
						else{
							current_sub_stage = 8;
						}
					}
					else if(ui.ui_state != UI_STATE_CREATE_TASK){
						if(ui.ui_state == UI_STATE_DEFAULT){//pressed back
							current_sub_stage = 2;
						}
						else if(ui.ui_state != UI_STATE_DEFAULT){//pressed attack
							current_sub_stage = 8;//attacking mode
						}
					}
				}
				else if(current_sub_stage == 4){//from task rts task menu
					// game.looking_for_dig_from_location becomes true after create is pressed, so
					// it can skip sub-stage 5 when the slider was already at 1.
					if(game.looking_for_dig_from_location){
						current_sub_stage = 6;
					}
					else if(ui.ui_state != UI_STATE_ADD_ANTS){//left rts task menu
						current_sub_stage = 3;
					}
					else if(ui.slider_ant_amount.current_value == 1){//selected one ant
						current_sub_stage = 5;
					}					
				}
				else if(current_sub_stage == 5){//one ant selected
					if(ui.slider_ant_amount.current_value != 1){
						current_sub_stage = 4;
					}
					else if(game.looking_for_dig_from_location){
						current_sub_stage = 6;
					}
					else if(ui.ui_state != UI_STATE_ADD_ANTS){
						current_sub_stage = 8;
					}
				}
				else if(current_sub_stage == 6){//choosing the dig from location
					// For example, after a dig task is created the next frame moves to stage 12,
					// whose okay press leads on to 13.
					if(game.tutorialDigTaskIsCreated()){//created a dig task
						current_stage = 12;
						current_sub_stage = 1;
					}
					else if(ui.ui_state != UI_STATE_DEFAULT){
						current_sub_stage = 2;
					}					
					else if(!game.looking_for_dig_from_location){
						current_sub_stage = 5;
					}
				}
				else if(current_sub_stage == 8){//set to attack then canceled
					if(ui.ui_state == UI_STATE_DEFAULT){//closed attack task menu witough pressing attack
						current_sub_stage = 2;
					}
					else if(ui.ui_state == UI_STATE_COMMAND_CENTER){//went to task menu frome attack move by clicking button
						current_sub_stage = 9;
					}
				}
				else if(current_sub_stage == 9){//went from attack to task menu
					if(ui.ui_state == UI_STATE_DEFAULT){//closed button
						current_sub_stage = 2;
					}
					else if(ui.ui_state != UI_STATE_COMMAND_CENTER){
						current_sub_stage = 8;
					}
				}
			}
		}
	}
	
	
	/**
	 * Example flow: opening the command center gives 2, the warrior slider at 100 gives 3, and the
	 * UI returning to default while the slider is still at 100 counts as accept and gives stage
	 * 16.
	 */
	private void checkToGoToNextStage15(int plane_type){
		if(current_sub_stage == 1){
			if(ui.ui_state == UI_STATE_COMMAND_CENTER){//went to command center task menu
				current_sub_stage = 2;
			}
		}
		else if(current_sub_stage == 2){
			if(ui.ui_state != UI_STATE_COMMAND_CENTER){//canceled task
				current_sub_stage = 1;
			}
			else if(ui.tutorialIsWarriorSliderAt100()){//set warrior  to 100%
				current_sub_stage = 3;
			}
		}
		else if(current_sub_stage == 3){
			if(!ui.tutorialIsWarriorSliderAt100()){//moved warrior slider away from 100%
				current_sub_stage = 2;
			}
			else if(ui.ui_state == UI_STATE_DEFAULT){//pressed accept
				current_stage = 16;
				current_sub_stage = 1;
			}
			else if(ui.ui_state != UI_STATE_COMMAND_CENTER){//left and didnt create task
				// Any UI state other than default or command center at sub-stage 3 restarts at
				// sub-stage 1.
				current_sub_stage = 1;
			}
			
		}
	}
	
	
	private void checkToGoToNextStage16(int plane_type){
		// This waits until more than 4 ants of the ANT_WARRIOR type exist, meaning 5 or more.
		if(Game.this_player.ant_counts[ANT_WARRIOR] > 4){
			current_stage = 17;
			current_sub_stage = 1;
		}
	}
	
	private void checkToGoToNextStage18(int plane_type){
		// These two checks run before the sub-stage checks on every frame. A command-center UI
		// forces 9 and any other non-default UI forces 8, so sub-stages 1 to 6 only advance while
		// the UI is default.
		if(ui.ui_state == UI_STATE_COMMAND_CENTER){//pressed task menu 
			current_sub_stage = 9;
		}
		//pessed attack from main menu
		else if(ui.ui_state != UI_STATE_DEFAULT){//canceled with attack
			current_sub_stage = 8;
		}
		else if(current_sub_stage == 1){
			if(plane_type == PLANE_TOPSIDE){
				current_sub_stage = 2;
			}
		}
		else if(current_sub_stage == 2){
			if(plane_type == PLANE_TUNNELS){
				current_sub_stage = 1;
			}
			//pressed attack
			else if(game.attacking_mode){
				// If there are no extra attack tasks to delete, sub-stages 3 and 4 are skipped and
				// the flow goes straight to the slide toward the statue.
				if(game.tutorialAllNotNeededAttackTasksDeleted()){
					current_sub_stage = 5;
				}
				else{
					current_sub_stage = 3;
				}
			}
		}
		else if(current_sub_stage == 3){
			if(game.tutorialAllNotNeededAttackTasksDeleted()){
				current_sub_stage = 5;
			}
			else if(!game.attacking_mode){
				current_sub_stage = 2;
			}
			else if(plane_type == PLANE_TUNNELS){
				current_sub_stage = 1;
			}
			else if(game.tutorialAttackTaskToDeleteIsOnScreen()){
				current_sub_stage = 4;
			}
		}
		else if(current_sub_stage == 4){
			
			if(game.tutorialAllNotNeededAttackTasksDeleted()){
				current_sub_stage = 5;
			}
			else if(!game.attacking_mode){
				current_sub_stage = 2;
			}
			else if(plane_type == PLANE_TUNNELS){
				current_sub_stage = 1;
			}
			else if(!game.tutorialAttackTaskToDeleteIsOnScreen()){
				current_sub_stage = 3;
			}
			else{
				// The sub-stage does not change here, so setStage will not run. Calling the press
				// location directly keeps the pointer on the task to delete as its position
				// changes.
				setStage18PressLocation();
			}
		}
		else if(current_sub_stage == 5){
			if(game.tutorialAttackTaskOnStatueCreated()){//attack task on the statue created
				current_stage = 19;
				current_sub_stage = 1;
			}
			else if(!game.tutorialAllNotNeededAttackTasksDeleted()){
				current_sub_stage = 3;
			}
			else if(!game.attacking_mode){
				current_sub_stage = 2;
			}
			else if(plane_type == PLANE_TUNNELS){
				current_sub_stage = 1;
			}
			else if(game.tutorialStatueIsOnScreen()){
				current_sub_stage = 6;
			}
		}
		else if(current_sub_stage == 6){
			if(game.tutorialAttackTaskOnStatueCreated()){//attack task on the statue created
				current_stage = 19;
				current_sub_stage = 1;
			}
			else if(!game.tutorialAllNotNeededAttackTasksDeleted()){
				current_sub_stage = 3;
			}
			else if(!game.attacking_mode){
				current_sub_stage = 2;
			}
			else if(plane_type == PLANE_TUNNELS){
				current_sub_stage = 1;
			}
			else if(!game.tutorialStatueIsOnScreen()){
				current_sub_stage = 5;
			}
		}
		else if(current_sub_stage == 8){
			//returned to main menu
			if(ui.ui_state == UI_STATE_DEFAULT){
				// Because of the checks at the top, this branch is only reached with the UI in the
				// default state, and that restarts at sub-stage 1.
				current_sub_stage = 1;
			}
			else if(ui.ui_state == UI_STATE_COMMAND_CENTER){//pressed task menu
				current_sub_stage = 9;
			}
		}
		else if(current_sub_stage == 9){
			if(ui.ui_state == UI_STATE_DEFAULT){
				current_sub_stage = 1;
			}
			else if(ui.ui_state != UI_STATE_COMMAND_CENTER){
				current_sub_stage = 8;
			}
		}
	}
	
	
	
	
	//
	//draw
	//
	
	public static boolean isPaused(){
		// Paused means the text panel is showing. This reads only draw_background, not
		// should_be_deleted.
		return tutorial != null && tutorial.draw_background;
	}
	
	public static boolean isActive(){
		return tutorial != null;
	}
	
	public static void drawTutorial(final float ui_view_area_scaled){
	 // Requires tutorial to be non-null.
	 tutorial.draw(ui_view_area_scaled);
	}
	
	private void draw(final float ui_view_area_scaled){
		// Text positions are offsets from the UI center. Both lines start at x1, with text_2 80
		// units from text_1 in y. x2, 18 and x1 are passed to FontDrawer.drawString with each
		// line.
		final float x1 = UserInterface.ui_horizontal_center_aligned+190;    		
		final float x2 = UserInterface.ui_horizontal_center_aligned+615;    		
		final float y1 = UserInterface.ui_vertical_center_aligned+330;    		
		final float y2 = UserInterface.ui_vertical_center_aligned+250; 
		
		
		if(!should_be_deleted){
			// Only one element group is drawn per frame. The panel takes priority over the press
			// pointer, and the press pointer over the slide pointer.
			if(draw_background){
				background.drawAsUiElement(ui_view_area_scaled);
				background_paper.drawAsUiElement(ui_view_area_scaled);
				if(draw_okay_button){
					okay_button.drawAsUiElement(ui_view_area_scaled);
				}
				else{
					yes_button.drawAsUiElement(ui_view_area_scaled);
					no_button.drawAsUiElement(ui_view_area_scaled);
				}
				//draw the text
				if(text_1 != null){
		    		temp_point.set(x1, y1);
		    		FontDrawer.drawString(ui_view_area_scaled, text_1,temp_point, x2, 18,x1);
		    	}
		    	if(text_2 != null){
		    		temp_point.set(x1, y2);
		    		FontDrawer.drawString(ui_view_area_scaled, text_2,temp_point, x2, 18,x1);
		    	}
				
			
			}
			//draw object
			else if(draw_press_button){
				press_button.drawAsUiElement(ui_view_area_scaled);
			}
			else if(draw_slide_button){
				slide_button.drawAsUiElement(ui_view_area_scaled);
				// The slide pointer moves only while it is drawn, so the animation advances once
				// per draw call and the restart in update brings it back to the start.
				slide_button.move();
			}
		}
		
		
		
		
	}
	
	/**
	 * Re-requests the five drawable resources through DrawableEntity.getTextureAndPreserve. It
	 * does not touch the panel or button objects.
	 */
	public void reactivateTextures(){
		DrawableEntity.getTextureAndPreserve(R.drawable.menu_bg_3);
		DrawableEntity.getTextureAndPreserve(R.drawable.menu_paper_3);
		DrawableEntity.getTextureAndPreserve(R.drawable.menu_paper_1);
		DrawableEntity.getTextureAndPreserve(R.drawable.tutorial_press);
		DrawableEntity.getTextureAndPreserve(R.drawable.tutorial_slide);	
	}
	
}
