/*
 * Loads a race stage from a CSV resource and a tile map, then follows the track tiles from the
 * start tile to the goal tile into `path` and places items along it. It also draws the best and
 * current times, handles the pause and quit prompt, and keeps the best time per stage and the
 * highest unlocked stage in the "AirRace" record store. `loadLevel` must load the camera's tiles
 * before `computePath` reads them. `drawScreen` ends a stage in state 7 by raising `level` and
 * saving the time. `goalReached`, `level`, `state` and `bestTimes` are shared across these
 * methods.
 */
package game;

import bbs.framework.starter.BBSStarter;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.BounceEffect;
import unnamed.Camera;
import unnamed.CommandHandler;
import unnamed.InputEvent;
import unnamed.Layer;
import unnamed.LoadingScreen;
import unnamed.MathUtil;
import unnamed.RecordStoreHelper;
import unnamed.Sprite;
import unnamed.SpriteScreen;

public final class GameState extends SpriteScreen
{
	/**
	 * Number of items whose empty neighbour cells were recorded; computePath resets it to zero and
	 * counts it up.
	 */
	public int openCount;

	/**
	 * Tile ids that computePath compares against; these defaults are the same values loadLevel
	 * picks for levels up to 10.
	 */
	public int emptyTile = 255;
	private int startTile = 254;
	public int goalTile = 251;
	public int itemTile = 252;
	/**
	 * Counts item tiles on the path, then is reused as the write index while `markers` is filled.
	 */
	private int itemCount = 0;

	/**
	 * Cell indices of the track in travel order, as built by cellIndex; element 0 is always 0 and
	 * element 1 is the start cell.
	 */
	public int[] path;

	public int pilotIndex = 0;
	public int colorIndex = 0;

	public Sprite player;
	public Sprite opponent;

	private Layer profileSprite;

	public Marker[] markers;
	private Vector pathNodes = new Vector();
	/**
	 * Shared output of formatTime; each call overwrites it, so the result must be drawn before the
	 * next call.
	 */
	private char[] digitBuffer = new char[6];

	public String[] profileNames = new String[5];
	public String mapName = "OCEAN";

	private boolean goalReached = false;
	private boolean recordsLoaded = false;

	/**
	 * Best time per stage; only indices 1 to 15 are written to and read from the record store, and
	 * 0 means no time is stored yet.
	 */
	private int[] bestTimes = new int[16];

	private String savedTimes;
	/**
	 * Highest stage reached; the stored "Stage" value can only raise it, never lower it.
	 */
	public int unlockedStage = 1;
	public int elapsed = 0;

	/**
	 * Choice in the quit prompt: 1 is YES, which quits, and 2 is NO, which resumes; it starts on
	 * NO.
	 */
	private int pauseChoice = 2;
	public boolean quitPrompt = false;
	public boolean startPending = true;
	public boolean allCollected = false;

	public long collectTime = 0;

	public GameState(BBSStarter host)
	{
		super(host);

		cached = true;
		fullScreen = true;

		profileSprite = new Layer(this, "menu/profiles.sif", -100, -100,0, 0, 0, 0);
		profileSprite.addSequence(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, 0, true);
		profileSprite.play(1, 1);


		profileNames[0] = "John";
		profileNames[1] = "Frank";
		profileNames[2] = "Michael";
		profileNames[3] = "Reggio";
		profileNames[4] = "Wang";

		for (int i=1;i<bestTimes.length;i++)
		{
			bestTimes[i] = 0;
		}

		if (!recordsLoaded)
		{
			// `recordsLoaded` is always false on a fresh instance, so this block runs once per
			// construction.
			RecordStoreHelper rsManager = new RecordStoreHelper("AirRace");
			savedTimes = rsManager.getValue("Times");

			// On first use an all-zero times record is written, so the parse below always finds
			// all fifteen tags.
			if (savedTimes == null || savedTimes.equals(""))
			{
				saveBestTimes(bestTimes);
			}

			savedTimes = rsManager.getValue("Times");

			if (savedTimes != null || !savedTimes.equals(""))
			{
				// stored as "<1>t1<2>t2...<15>t15"
				for (int i=1;i<16;i++)
				{
					// One-digit tags are skipped with +2 and two-digit tags with +3, and each
					// value ends at the next "<n" tag; entry 15 runs to the end of the string. For
					// example, with "<1>12<2>0...", entry 1 is read from index 3 up to the "<2" at
					// index 5, which gives "12".
					String entry = ((i == 15) ? savedTimes.substring(savedTimes.indexOf("<15>") + 4) :   ((i > 9) ? savedTimes.substring(savedTimes.indexOf(i + ">") + 3,savedTimes.indexOf("<" + String.valueOf(i + 1))) : savedTimes.substring(savedTimes.indexOf(i + ">") + 2,savedTimes.indexOf("<" + String.valueOf(i + 1)))));
					// Values outside 0 to 749 are read as 0, which means no time is stored.
					bestTimes[i] = ((Integer.parseInt(entry) < 750) && (Integer.parseInt(entry) >= 0)) ? Integer.parseInt(entry) : 0;
				}
			}

			String lastStage = "";
			// A missing stage record is seeded with "1" and then read back.
			if ((lastStage = rsManager.getValue("Stage")).equals("") || lastStage == null)
			{
				rsManager.putValue("Stage", "1");
			}
			if (!(lastStage = rsManager.getValue("Stage")).equals("") || lastStage != null)
			{
				int newStage = Integer.parseInt(lastStage);
				if (newStage > unlockedStage)
				{
					unlockedStage = newStage;
				}
			}

			rsManager.close();
			recordsLoaded = true;
		}
	}


	protected final CommandHandler createCommands()
	{
		return new EntityFactory();
	}

	public final String[] getImageNames()
	{
		return new String[] { "planeWhite", "planeYellow", "comicsansmsred", "comicsansmswhite" };
	}

	public final BounceEffect createRenderer()
	{
		return new MenuScreen(this);
	}

	public final LoadingScreen createHud()
	{
		return new StatusLayer(this,4);
	}


	/**
	 * Sets `startPending` so the timer text is hidden, starts the stage's time from 0, and writes
	 * the current level to the store only when it is higher than the stage already unlocked.
	 */
	public final void advanceStage()
	{
		startPending = true;
		elapsed = 0;
		if (level > unlockedStage)
		{
			unlockedStage = level;
			RecordStoreHelper rsManager = new RecordStoreHelper("AirRace");
			rsManager.putValue("Stage", String.valueOf(level));
			rsManager.close();           
		}
	}

	private void saveBestTime()
	{
		// Expects `level` to have been raised already, so `level - 1` is the stage just finished.
		// The time is stored when there is no record yet or when it is equal or better;
		// `allCollected` is cleared either way.
		if ((bestTimes[level - 1] == 0) || elapsed <= bestTimes[level - 1])
		{
			bestTimes[level - 1] = elapsed;
			saveBestTimes(bestTimes);
		}
		allCollected = false;
	}

	/**
	 * Writes entries 1 to 15 in the tag format that the constructor parses; entry 0 is never
	 * stored.
	 */
	private static void saveBestTimes(int[] times)
	{
		String tempTimes = "";

		for (int i=1;i<16;i++)
		{
			tempTimes = tempTimes + "<" + i + ">" + times[i];
		}

		RecordStoreHelper rsManager = new RecordStoreHelper("AirRace");
		rsManager.putValue("Times", tempTimes);
		rsManager.close();
	}

	public final void drawScreen(Graphics g)
	{

		camera.render(this, g);

		drawText(g, 0, 0, "Best Time", null, 3, 0);

		// formatTime returns the shared digit buffer, which is drawn right away at x 0, with "sec"
		// placed 27 pixels to the right.
		drawText(g, 0, 20, null, formatTime(bestTimes[level]), 4, Graphics.LEFT);
		drawText(g, 27, 20, "sec", null, 4, Graphics.LEFT);

		drawText(g, screenWidth, 0, "Time" , null , 3, Graphics.RIGHT);
		if (!startPending)
			drawText(g, screenWidth - profileSprite.currentFrame.width / 2, 25, null, formatTime(elapsed), 4, Graphics.HCENTER);

		if (state == 7)
		{
			// A new record is only announced when a nonzero best exists and this run is strictly
			// faster than it.
			if (elapsed < bestTimes[level] && (bestTimes[level] != 0))
			{
				System.out.println("geldi");
				drawText(g, screenWidth/2, screenHeight/2, "Congrulations" , null , 3, Graphics.HCENTER);
				drawText(g, screenWidth/2, screenHeight/2 + 25, "You Did Best Time" , null , 3, Graphics.HCENTER);
				// The message stays up until (timeTicks - collectTime)/1000 is greater than 3.
				// Then `level` is raised before saveBestTime, so that saveBestTime stores the time
				// under the stage just played.
				if (((timeTicks - collectTime) / 1000) > 3)
				{
					state = 3;
					goalReached = false;
					++level;
					saveBestTime();
				}
			}
			// Otherwise the stage ends right away. With no record (best is 0), any elapsed value
			// of 0 or more lands here, and saveBestTime then stores it because the old best is 0.
			else if (elapsed >= bestTimes[level])
			{
				++level;
				saveBestTime();
				state = 3;
				goalReached = false;
			}
		}
		
		// The "PAUSED" label is hidden while the quit prompt is open; otherwise the "Pause" and
		// "Exit" labels are shown.
		if ((state == 6) && !quitPrompt)
		{
			drawText(g, screenWidth / 2, screenHeight / 2, "PAUSED", null, 3, Graphics.HCENTER);
		}
		else
		{
			drawText(g, 0, screenHeight - (profileSprite.currentFrame.height / 2), "Pause", null, 4, Graphics.BOTTOM);
			drawText(g, screenWidth - profileSprite.currentFrame.height, screenHeight - (profileSprite.currentFrame.height / 2), "Exit", null, 4, Graphics.LEFT);
		}
		if (quitPrompt)
		{
			// The selected word is drawn with style 3 and the other with style 4.
			if (pauseChoice == 1)
			{
				drawText(g, screenWidth / 2, screenHeight / 2, "YES", null, 3, Graphics.HCENTER);
				drawText(g, screenWidth / 2 + 35, screenHeight / 2, "NO", null, 4, Graphics.HCENTER);
			}
			if (pauseChoice == 2)
			{
				drawText(g, screenWidth / 2, screenHeight / 2, "YES", null, 4, Graphics.HCENTER);
				drawText(g, screenWidth / 2 + 35, screenHeight / 2, "NO", null, 3, Graphics.HCENTER);
			}
		}

		// Places the pilot's profile at the right edge, half-way down, by adding the camera offset to
		// the screen position; its frame follows `pilotIndex`.
		profileSprite.x = camera.x + screenWidth - profileSprite.currentFrame.width;
		profileSprite.y = camera.y + (screenHeight / 2);

		profileSprite.setFrame(pilotIndex);
		profileSprite.draw(this, g);
	}

	/**
	 * The player sprite always gets the event first; the prompt keys act only while `quitPrompt` is
	 * set.
	 */
	public final void handleInput(InputEvent event, int state)
	{
		this.player.handleEvent(this, event);

		if (quitPrompt)
		{
			if (event.down)
			{
				if (enabled)
				{
					pauseChoice = 2;
				}
			}
			if (event.up)
			{
				if (enabled)
				{
					pauseChoice = 1;
				}
			}
			// Fire closes the prompt and then quits the host app or resumes the game, depending on
			// `pauseChoice`.
			if (event.fire)
			{
				quitPrompt = false;
				if (pauseChoice == 1)
				{
					starter.quitApp();
				}
				if (pauseChoice == 2)
				{
					resumeGame();
				}
			}
		}
	}

	/**
	 * The superclass handles the command first. Command 2 pauses and opens the quit prompt, and
	 * command 1 toggles pause: it pauses when `state` is 5 and resumes otherwise.
	 */
	protected final void onCommand(int id)
	{
		super.onCommand(id);
		switch (id)
		{
		case 2:
			pauseGame();
			quitPrompt = true;
			break;
		case 1:
			if (state == 5)
				pauseGame();
			else
				resumeGame();
			break;
		}
	}

	public final void loadLevel()
	{

		// Levels above 10 use a second set of tile ids for the goal, item, start and empty tiles.
		if (level <= 10)
		{
			goalTile = 251;
			itemTile = 252;
			startTile = 254;
			emptyTile = 255;
		}
		else
		{
			goalTile = 152;
			itemTile = 153;
			startTile = 155;
			emptyTile = 156;
		}

		camera = new Camera();

		byte[] bytes = MathUtil.readResource(this, "objects/stage.lev");
		// The resource is split into lines on CR LF and each line into comma fields; every row is
		// passed to the command handler with its row index.
		String[] separated = MathUtil.split(new String(bytes), new String(new char[] { 13, 10 }));       
		String[][] csv = new String[separated.length][];
		for (int i=0;i < separated.length;i++)
		{
			String[] getCsv = MathUtil.split(separated[i], ",");
			csv[i] = new String[getCsv.length];
			System.arraycopy(getCsv, 0, csv[i], 0, getCsv.length);
		}

		// Equals the number of refresh calls that follow: one after the camera load, one per row,
		// and three after the rows, which is csv.length + 4 in all.
		int totalSpriteCommands = 2 + csv.length + 2;
		this.overlay.total = totalSpriteCommands;
		this.camera.load(this, level, 3, 0, 0, 2, false);
		this.overlay.refresh(this);

		for (int i=0;i < csv.length; i++)
		{
			this.commands.execute(this, csv[i], i);
			this.overlay.refresh(this);
		}

		this.commitSprites();
		this.overlay.refresh(this);
		// Must follow camera.load, because computePath reads the loaded tile map through tileAt.
		computePath();
		this.overlay.refresh(this);
		this.loadSpriteSet("_gold");
		this.overlay.refresh(this);
		this.loadSpriteSet("fault");

	}

	/**
	 * Expects `goalReached` to be false on entry (drawScreen clears it when a stage ends), because
	 * the tracing loop only stops when the goal tile is reached.
	 */
	private void computePath()
	{
		itemCount = 0;
		pathNodes = new Vector();
		// A leading 0 acts as the previous cell for the first step, so no real cell is excluded at
		// the start.
		pathNodes.addElement(new Integer(0));

		// only the first start tile found is used
		search:
		for (int i=0;i < camera.columns;i++)
		{
			for (int j=0;j < camera.rows;j++)
			{
				// Columns are scanned in the outer loop and rows in the inner loop, so the first
				// start tile found is the top-most one in the left-most column that has one.
				if (this.camera.tileAt(i * camera.cellWidth, j * camera.cellHeight) == startTile)
				{
					pathNodes.addElement(new Integer(cellIndex(i, j)));
					break search;
				}
			}
		}   

		// follow the track: of the eight neighbours of the last cell, the last one that is
		// not the previous cell and holds a track tile is the next cell (0 if there is none)
		while (!goalReached)
		{
			// `i` is the previous cell and `j` is the current cell; the eight checks below run in
			// the order NW, N, NE, W, E, SW, S, SE, and a later match replaces an earlier one.
			int i = ((Integer)pathNodes.elementAt(pathNodes.size() - 2)).intValue();
			int j = ((Integer)pathNodes.lastElement()).intValue();
			int next = 0;

			if ((i != cellIndex(columnOf(j) - 1, rowOf(j) - 1)) && ((camera.tileAt(((columnOf(j) - 1) * camera.cellWidth), ((rowOf(j) - 1) * camera.cellHeight)) != 0) & (camera.tileAt(((columnOf(j) - 1) * camera.cellWidth), ((rowOf(j) - 1) * camera.cellHeight)) != emptyTile)))
			{
				next = cellIndex(columnOf(j) - 1, rowOf(j) - 1);
			}
			if ((i != cellIndex(columnOf(j), rowOf(j) - 1)) && ((camera.tileAt(((columnOf(j)) * camera.cellWidth), ((rowOf(j) - 1) * camera.cellHeight)) != 0) & (camera.tileAt(((columnOf(j)) * camera.cellWidth), ((rowOf(j) - 1) * camera.cellHeight)) != emptyTile)))
			{
				next = cellIndex(columnOf(j), rowOf(j) - 1);
			}
			if ((i != cellIndex(columnOf(j) + 1, rowOf(j) - 1)) && ((camera.tileAt(((columnOf(j) + 1) * camera.cellWidth), ((rowOf(j) - 1) * camera.cellHeight)) != 0) & (camera.tileAt(((columnOf(j) + 1) * camera.cellWidth), ((rowOf(j) - 1) * camera.cellHeight)) != emptyTile)))
			{
				next = cellIndex(columnOf(j) + 1, rowOf(j) - 1);
			}
			if ((i != cellIndex(columnOf(j) - 1, rowOf(j))) && ((camera.tileAt(((columnOf(j) - 1) * camera.cellWidth), ((rowOf(j)) * camera.cellHeight)) != 0) & (this.camera.tileAt(((columnOf(j) - 1) * camera.cellWidth), ((rowOf(j)) * camera.cellHeight)) != emptyTile)))
			{
				next = cellIndex(columnOf(j) - 1, rowOf(j));
			}
			if ((i != cellIndex(columnOf(j) + 1, rowOf(j))) && ((camera.tileAt(((columnOf(j) + 1) * camera.cellWidth), ((rowOf(j)) * camera.cellHeight)) != 0) & (camera.tileAt(((columnOf(j) + 1) * camera.cellWidth), ((rowOf(j)) * camera.cellHeight)) != emptyTile)))
			{
				next = cellIndex(columnOf(j) + 1, rowOf(j));
			}
			if ((i != cellIndex(columnOf(j) - 1, rowOf(j) + 1)) && ((camera.tileAt(((columnOf(j) - 1) * camera.cellWidth), ((rowOf(j) + 1) * camera.cellHeight)) != 0) & (camera.tileAt(((columnOf(j) - 1) * camera.cellWidth), ((rowOf(j) + 1) * camera.cellHeight)) != emptyTile)))
			{
				next = cellIndex(columnOf(j) - 1, rowOf(j) + 1);
			}
			if ((i != cellIndex(columnOf(j), rowOf(j) + 1)) && ((camera.tileAt(((columnOf(j)) * camera.cellWidth), ((rowOf(j) + 1) * camera.cellHeight)) != 0) & (camera.tileAt(((columnOf(j)) * camera.cellWidth), ((rowOf(j) + 1) * camera.cellHeight)) != emptyTile)))
			{
				next = cellIndex(columnOf(j), rowOf(j) + 1);
			}
			if ((i != cellIndex(columnOf(j) + 1, rowOf(j) + 1)) && ((camera.tileAt(((columnOf(j) + 1) * camera.cellWidth), ((rowOf(j) + 1) * camera.cellHeight)) != 0) & (camera.tileAt(((columnOf(j) + 1) * camera.cellWidth), ((rowOf(j) + 1) * camera.cellHeight)) != emptyTile)))
			{
				next = cellIndex(columnOf(j) + 1, rowOf(j) + 1);
			}

			pathNodes.addElement(new Integer(next));

			// The loop ends once the newly added cell holds the goal tile.
			if (camera.tileAt(((columnOf(((Integer)pathNodes.lastElement()).intValue()) * camera.cellWidth)), (rowOf(((Integer)pathNodes.lastElement()).intValue()) * camera.cellHeight)) == goalTile)
			{
				goalReached = true;
			}
		}

		path = new int[pathNodes.size()];
		for (int i=0;i < pathNodes.size();i++)
		{
			path[i] = ((Integer) pathNodes.elementAt(i)).intValue();
			if (camera.tileAt(((columnOf(path[i]) * camera.cellWidth)), (rowOf(path[i]) * camera.cellHeight)) == itemTile)
			{
				++itemCount;
			}
		}

		markers = new Marker[itemCount];
		itemCount = 0;
		openCount = 0;
		for (int i=0;i < path.length;i++)
		{
			if (camera.tileAt(((columnOf(path[i]) * camera.cellWidth)), (rowOf(path[i]) * camera.cellHeight)) == itemTile)
			{
				// `cell` holds the item's cell index.
				markers[itemCount] = new Marker();
				markers[itemCount].cell = path[i];
				// In a run of neighbouring item tiles along the path, only the first one keeps
				// `present`; the ones after it get no neighbour cells.
				if (((i > 0) & (camera.tileAt(((columnOf(path[(i - 1)]) * camera.cellWidth)), (rowOf(path[(i - 1)]) * camera.cellHeight)) == itemTile)))
				{
					markers[itemCount].present = false;
				}
				if (markers[itemCount].present)
				{       
					int b = path[i];

					// collect the neighbouring empty cells; the first two are used
					int[] availableValues = new int[8];
					int count = 0;

					// The neighbours are found by index arithmetic: subtracting `camera.columns`
					// moves up one row and ±1 moves one column. Empty-tile neighbours are
					// collected in the order NW, N, NE, W, E, SW, S, SE.
					if(camera.tileAt(columnOf(b - camera.columns - 1) * camera.cellWidth, rowOf(b - camera.columns - 1) * camera.cellHeight) == emptyTile) { availableValues[0] = b - camera.columns - 1; count++; }
					if(camera.tileAt(columnOf(b - camera.columns) * camera.cellWidth, rowOf(b - camera.columns) * camera.cellHeight) == emptyTile) { availableValues[count] = b - camera.columns; count++; }
					if(camera.tileAt(columnOf(b - camera.columns + 1) * camera.cellWidth, rowOf(b - camera.columns + 1) * camera.cellHeight) == emptyTile) { availableValues[count] = b - camera.columns + 1; count++; }
					if(camera.tileAt(columnOf(b - 1) * camera.cellWidth, rowOf(b - 1) * camera.cellHeight) == emptyTile) { availableValues[count] = b - 1; count++; }
					if(camera.tileAt(columnOf(b + 1) * camera.cellWidth, rowOf(b + 1) * camera.cellHeight) == emptyTile) { availableValues[count] = b + 1; count++; }
					if(camera.tileAt(columnOf(b + camera.columns - 1) * camera.cellWidth, rowOf(b + camera.columns - 1) * camera.cellHeight) == emptyTile) { availableValues[count] = b + camera.columns - 1; count++; }
					if(camera.tileAt(columnOf(b + camera.columns) * camera.cellWidth, rowOf(b + camera.columns) * camera.cellHeight) == emptyTile) { availableValues[count] = b + camera.columns; count++; }
					if(camera.tileAt(columnOf(b + camera.columns + 1) * camera.cellWidth, rowOf(b + camera.columns + 1) * camera.cellHeight) == emptyTile) { availableValues[count] = b + camera.columns + 1; }

					// The first two empty neighbours found go into `cellA` and `cellB`; if fewer
					// than two were found, the missing ones are 0.
					markers[itemCount].cellA = availableValues[0];
					markers[itemCount].cellB = availableValues[1];
					++openCount;
				}
				itemCount++;
			}
		}

		// Only the `path` array is kept after this point.
		pathNodes.removeAllElements();
		pathNodes = null;
	}

	/**
	 * Cell indices start at 1 and go row by row. With 10 columns, column 2 and row 3 give 3*10+2+1
	 * = 33.
	 */
	public final int cellIndex(int col, int row)
	{
		return ((((row * camera.columns)) + col) + 1);
	}

	public final int columnOf(int index)
	{
		// An index that is a multiple of `columns` is the last column of the row before it. With
		// 10 columns, index 30 gives column 9 and row 2, and cellIndex(9, 2) gives back 30.
		if ((index % camera.columns) == 0)
		{
			return (camera.columns - 1);
		}
		else
		{
			return (((index % camera.columns) - 1));
		}
	}

	public final int rowOf(int index)
	{
		if ((index % camera.columns) == 0)
			return ((index / camera.columns) - 1);
		else
			return (index / camera.columns);
	}

	/**
	 * Fills the six-place buffer right-aligned with ASCII digits and sets unused leading places to
	 * char 0. For example, 1234 gives places 2 to 5 as '1','2','3','4' and places 0 and 1 as 0.
	 */
	private char[] formatTime(int time)
	{
		int n5 = time / 100000;
		int n4 = time % 100000 / 10000;
		int n3 = time % 10000 / 1000;
		int n2 = time % 1000 / 100;
		int n1 = time % 100 / 10;
		int n0 = time % 10;
		digitBuffer[5] = ((char)(n0 + 48));

		if (time >= 10)
		{
			digitBuffer[4] = ((char)(n1 + 48));
		}
		else 
		{
			digitBuffer[4] = 0;
		}

		if (time >= 100)
		{
			digitBuffer[3] = ((char)(n2 + 48));
		}
		else 
		{
			digitBuffer[3] = 0;
		}

		if (time >= 1000)
		{
			digitBuffer[2] = ((char)(n3 + 48));
		}
		else 
		{
			digitBuffer[2] = 0;
		}

		if (time >= 10000)
		{
			digitBuffer[1] = ((char)(n4 + 48));
		}
		else 
		{
			digitBuffer[1] = 0;
		}

		if (time >= 100000)
		{
			digitBuffer[0] = ((char)(n5 + 48));
		}
		else
		{
			digitBuffer[0] = 0;
		}
		return digitBuffer;
	}
}
