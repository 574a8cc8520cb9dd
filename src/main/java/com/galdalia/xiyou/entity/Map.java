/*
 * Scrolls the game camera across an endless strip built from Tiled maps, keeping two of them side
 * by side: the one in view and the one that follows it. mapInit picks the list of map files and
 * the first pair, clears the gold, blocks, buffs, emissions and boards of the last run, and spawns
 * the objects of both maps at their world x offsets. update moves the camera by speed, raises
 * Data.distance and the score, and raises the speed in steps. render draws both maps and, once the
 * camera has passed into the next map, makes it current and loads another. tileCheck reads tiles
 * from whichever map covers a column.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.view.GameScreen;

public class Map {
	private OrthographicCamera cam;
	/**
	 * Pixels the camera moves per update call; it starts at 9 and rises by 1 per step up to a cap
	 * of 13.
	 */
	private float speed;
	/**
	 * Data.distance at the last speed step; the next step fires once distance has grown more than
	 * 403 past it.
	 */
	private int lastDistance;
	private boolean isStop;

	private GameScreen gameScreen;
	/**
	 * Camera moves since distance last grew; distance is bumped every fourth move.
	 */
	private int count;

	public Map(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		dataInit();
	}

	private void dataInit() {
		speed = 9f;
		// The map scrolls by moving the stage camera itself, so everything on movingStage scrolls
		// with it.
		cam = (OrthographicCamera) gameScreen.movingStage.getCamera();
		mapInit(gameScreen.mapIndex);
	}

	private TileMapRenderer nowMapRenderer;// 现在显示的关卡
	private TileMapRenderer nextMapRenderer;// 下一个关卡
	private String[] mapString;
	/**
	 * World x where nextMapRenderer starts; nowMapRenderer lies just before it, from mapOffset -
	 * nowMapWidth.
	 */
	private int mapOffset;// 下一个关卡偏移量
	/**
	 * Index in mapString of the map held in nextMapRenderer; it is 1 after mapInit because entries
	 * 0 and 1 are loaded there.
	 */
	private int tileMapIndex;// 第几个地图,用于取地图

	public void mapInit(int kind) {
		// 480 is half of the 960-wide view, so the view's left edge sits at world x 0, where the
		// first map starts.
		cam.position.x = 480;
		// Reset here because getObj adds to mapOffset rather than setting it.
		mapOffset = 0;
		tileMapIndex = 1;
		// 清理上一关的数据关卡
		gameScreen.gold.clearGold();
		gameScreen.block.clearBlock();
		gameScreen.buff.clearBuff();
		gameScreen.emission.clearEmission();
		gameScreen.board.clearBoard();
		// Outside the end stage the whole 19-map list is used; at the end stage kind k picks three
		// consecutive files starting at tthMap(2k), and the first two are loaded. A kind outside 0
		// to 8 leaves mapString and both renderers as they were.
		if (gameScreen.mapIndex != gameScreen.endIndex) {
			mapString = new String[] { "map/tth/tthMap0.tmx",
					"map/tth/tthMap1.tmx", "map/tth/tthMap2.tmx",
					"map/tth/tthMap3.tmx", "map/tth/tthMap4.tmx",
					"map/tth/tthMap5.tmx", "map/tth/tthMap6.tmx",
					"map/tth/tthMap7.tmx", "map/tth/tthMap8.tmx",
					"map/tth/tthMap9.tmx", "map/tth/tthMap10.tmx",
					"map/tth/tthMap11.tmx", "map/tth/tthMap12.tmx",
					"map/tth/tthMap13.tmx", "map/tth/tthMap14.tmx",
					"map/tth/tthMap15.tmx", "map/tth/tthMap16.tmx",
					"map/tth/tthMap17.tmx", "map/tth/tthMap18.tmx" };
			nowMapRenderer = gameScreen.manager.get("map/tth/tthMap0.tmx",
					TileMapRenderer.class);
			nextMapRenderer = gameScreen.manager.get("map/tth/tthMap1.tmx",
					TileMapRenderer.class);
		} else {
			switch (kind) {
			case 0:
				mapString = new String[] { "map/tth/tthMap0.tmx",
						"map/tth/tthMap1.tmx", "map/tth/tthMap2.tmx" };
				nowMapRenderer = gameScreen.manager.get("map/tth/tthMap0.tmx",
						TileMapRenderer.class);
				nextMapRenderer = gameScreen.manager.get("map/tth/tthMap1.tmx",
						TileMapRenderer.class);
				break;
			case 1:
				mapString = new String[] { "map/tth/tthMap2.tmx",
						"map/tth/tthMap3.tmx", "map/tth/tthMap4.tmx" };
				nowMapRenderer = gameScreen.manager.get("map/tth/tthMap2.tmx",
						TileMapRenderer.class);
				nextMapRenderer = gameScreen.manager.get("map/tth/tthMap3.tmx",
						TileMapRenderer.class);
				break;
			case 2:
				mapString = new String[] { "map/tth/tthMap4.tmx",
						"map/tth/tthMap5.tmx", "map/tth/tthMap6.tmx" };
				nowMapRenderer = gameScreen.manager.get("map/tth/tthMap4.tmx",
						TileMapRenderer.class);
				nextMapRenderer = gameScreen.manager.get("map/tth/tthMap5.tmx",
						TileMapRenderer.class);
				break;
			case 3:
				mapString = new String[] { "map/tth/tthMap6.tmx",
						"map/tth/tthMap7.tmx", "map/tth/tthMap8.tmx" };
				nowMapRenderer = gameScreen.manager.get("map/tth/tthMap6.tmx",
						TileMapRenderer.class);
				nextMapRenderer = gameScreen.manager.get("map/tth/tthMap7.tmx",
						TileMapRenderer.class);
				break;
			case 4:
				mapString = new String[] { "map/tth/tthMap8.tmx",
						"map/tth/tthMap9.tmx", "map/tth/tthMap10.tmx" };
				nowMapRenderer = gameScreen.manager.get("map/tth/tthMap8.tmx",
						TileMapRenderer.class);
				nextMapRenderer = gameScreen.manager.get("map/tth/tthMap9.tmx",
						TileMapRenderer.class);
				break;
			case 5:
				mapString = new String[] { "map/tth/tthMap10.tmx",
						"map/tth/tthMap11.tmx", "map/tth/tthMap12.tmx" };
				nowMapRenderer = gameScreen.manager.get("map/tth/tthMap10.tmx",
						TileMapRenderer.class);
				nextMapRenderer = gameScreen.manager.get("map/tth/tthMap11.tmx",
						TileMapRenderer.class);
				break;
			case 6:
				mapString = new String[] { "map/tth/tthMap12.tmx",
						"map/tth/tthMap13.tmx", "map/tth/tthMap14.tmx" };
				nowMapRenderer = gameScreen.manager.get("map/tth/tthMap12.tmx",
						TileMapRenderer.class);
				nextMapRenderer = gameScreen.manager.get("map/tth/tthMap13.tmx",
						TileMapRenderer.class);
				break;
			case 7:
				mapString = new String[] { "map/tth/tthMap14.tmx",
						"map/tth/tthMap15.tmx", "map/tth/tthMap16.tmx" };
				nowMapRenderer = gameScreen.manager.get("map/tth/tthMap14.tmx",
						TileMapRenderer.class);
				nextMapRenderer = gameScreen.manager.get("map/tth/tthMap15.tmx",
						TileMapRenderer.class);
				break;
			case 8:
				mapString = new String[] { "map/tth/tthMap16.tmx",
						"map/tth/tthMap17.tmx", "map/tth/tthMap18.tmx" };
				nowMapRenderer = gameScreen.manager.get("map/tth/tthMap16.tmx",
						TileMapRenderer.class);
				nextMapRenderer = gameScreen.manager.get("map/tth/tthMap17.tmx",
						TileMapRenderer.class);
				break;

			default:
				break;
			}
		}
		nowMapWidth = nowMapRenderer.getMapWidthUnits();
		// 前一关结束点坐标, 减去位移数值
		getObj(nowMapRenderer.getMap(), 0);
		getObj(nextMapRenderer.getMap(), nowMapWidth);
	}

	public void render() {
		// The current map is shifted to start at mapOffset - nowMapWidth and the next one at
		// mapOffset, so the two join edge to edge.
		renderMap(nowMapRenderer, mapOffset - nowMapWidth);
		renderMap(nextMapRenderer, mapOffset);
		// 判断关卡，引入新关卡
		if (cam.position.x > mapOffset + 480) {
			nowMapRenderer = nextMapRenderer;
			nowMapWidth = nowMapRenderer.getMapWidthUnits();
			// Maps are taken from the list in order; after its last entry, each further map is
			// drawn at random from the whole list, index 0 included, since MathUtils.random(n)
			// returns 0 to n inclusive.
			if (tileMapIndex < mapString.length - 1) {
				tileMapIndex++;
				nextMapRenderer = gameScreen.manager.get(
						mapString[tileMapIndex], TileMapRenderer.class);
			} else {
				nextMapRenderer = gameScreen.manager.get(
						mapString[MathUtils.random(mapString.length - 1)],
						TileMapRenderer.class);
			}
			LogS.e(Map.class.getSimpleName(), "index=" + tileMapIndex, false);
			// Advances mapOffset by the width of the map now current, placing the new next map and
			// its objects right after it.
			getObj(nextMapRenderer.getMap(), nowMapWidth);
		}
	}

	private void renderMap(TileMapRenderer map, int offset) {
		float camPosition = cam.position.x;
		// Maps render from world x 0, so moving the camera left by offset makes the map appear
		// shifted right by offset; the old position is restored afterwards for the other map and
		// callers.
		cam.position.x -= offset;
		cam.update();
		map.render(cam);
		cam.position.x = camPosition;
	}

	private int nowMapWidth;

	public void update(float delta) {
		// Scrolling and distance counting run only while hero.isBegin() is false.
		if (!gameScreen.hero.isBegin()) {
			if (speed != 0) {
				cam.translate(speed, 0);
				count++;
			}
			// Every fourth camera move adds 1 to distance and score, or 2 while hero.isSpeed();
			// nothing is added in the PASS state.
			if (count > 3) {
				count = 0;
				// 在闯关时，如果闯完了，就不再增加距离和表现分数
				if (Data.gameState == Constant.PASS) {

				} else {
					if (gameScreen.hero.isSpeed()) {
						Data.distance += 2;
						Data.bxScore += 2;
					} else {
						Data.distance++;
						Data.bxScore++;
					}
				}
			}
		}
		// Speed steps only while the hero is not speeding. From 9 with lastDistance 0 and distance
		// rising by 1, steps fire at 404, 808, 1212 and 1616, taking speed to 13.
		if (!gameScreen.hero.isSpeed()) {
			if (speed < 13) {
				if (Data.distance - lastDistance > 403) {
					lastDistance = Data.distance;
					// Every case here and the else branch add 1, so the stage index does not
					// change the step size.
					if (gameScreen.startIndex == gameScreen.endIndex) {
						switch (gameScreen.startIndex) {
						case 0:
							speed += 1f;
							break;
						case 1:
							speed += 1f;
							break;
						case 2:
							speed += 1f;
							break;
						case 3:
							speed += 1f;
							break;
						case 4:
							speed += 1f;
							break;
						case 5:
							speed += 1f;
							break;
						case 6:
							speed += 1f;
							break;
						case 7:
							speed += 1f;
							break;
						case 8:
							speed += 1f;
							break;

						default:
							break;
						}
					} else {
						speed += 1;
					}
					gameScreen.showHint();
					// Past distance 700, each step also shortens the emission time limit by 50 and
					// raises its speed factor by 0.1.
					if (Data.distance > 700) {
						gameScreen.emission.setTimeLimit(gameScreen.emission
								.getTimeLimit() - 50);
						gameScreen.emission.setSpeedFactor(gameScreen.emission
								.getSpeedFactor() + 0.1f);
					}
					LogS.e(Map.class.getSimpleName(),
							Data.distance + "," + speed, true);
				}
			} else {
				// At the cap, speed is pinned to 13 and each step only shortens the emission time
				// limit by 50, and only while it is still positive.
				speed = 13;
				if (Data.distance - lastDistance > 403
						&& gameScreen.emission.getTimeLimit() > 0) {
					lastDistance = Data.distance;
					gameScreen.emission.setTimeLimit(gameScreen.emission
							.getTimeLimit() - 50);
				}
			}
		}
	}

	/**
	 * 方块块是按照地图来画的
	 * 
	 * @param x
	 * 
	 * 
	 * @param y
	 * @return
	 */
	public boolean tileCheck(int x, int y) {
		// cam.x - 480 is the view's left edge; subtracting the current map's start gives that edge
		// inside the map, /16 turns it into a tile column, and x columns are added. E.g. cam.x
		// 1000 with the current map starting at 0: (1000 - 480) / 16 = 32.5, truncated to 32.
		int col = (int) (((cam.position.x - (mapOffset - nowMapWidth)) - 480) / 16)
				+ x;
		// Flips y because tile rows count from the top; the row is then capped at 33.
		int row = nowMapRenderer.getMap().height - y - 1;
		if (row >= 34)
			row = 33;
		// Columns past the current map's width fall in the next map and are indexed from its own
		// left edge; a nonzero tile id in layer 2 counts as a hit.
		if (col >= nowMapRenderer.getMap().width) {
			int[][] t = nextMapRenderer.getMap().layers.get(2).tiles;
			if (t[row][col - nowMapRenderer.getMap().width] != 0) {
				return true;
			}
		} else {
			int[][] t = nowMapRenderer.getMap().layers.get(2).tiles;
			if (t[row][col] != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 读取地图中的物件
	 * 
	 * @param map
	 * @param offset
	 */
	private void getObj(TiledMap map, int offset) {
		// Each call adds the width passed in, so objects are placed relative to the running end of
		// the strip.
		mapOffset += offset;
		getCoordinate(map, mapOffset);
	}

	/**
	 * 设置金币，方块，火焰等的坐标
	 * 
	 * @param map
	 * @param offset
	 */
	private void getCoordinate(TiledMap map, int offset) {
		for (TiledObjectGroup objGroup : map.objectGroups) {
			for (TiledObject obj : objGroup.objects) {
				// Objects are matched by exact name; any other name, or a block type other than
				// the four listed, adds nothing.
				if (obj.name.equals("gold")) {
					// Tiled object y runs down from the top; 540 - (y + height) gives the bottom
					// edge on a y-up screen 540 high, e.g. y 400 with height 40 gives 100.
					Vector2 vector2 = new Vector2(obj.x + offset, 540
							- (obj.y + obj.height));
					gameScreen.gold.addGold(vector2);
				} else if (obj.name.equals("block")) {
					Vector2 vector2 = new Vector2(obj.x + offset, 540
							- (obj.y + obj.height));
					if (obj.type.equals("di1")) {
						gameScreen.block.addBlock(Block.BlockType.DI1, vector2);
					} else if (obj.type.equals("di2")) {
						gameScreen.block.addBlock(Block.BlockType.DI2, vector2);
					} else if (obj.type.equals("kong1")) {
						gameScreen.block.addBlock(Block.BlockType.KONG1, vector2);
					} else if (obj.type.equals("kong2")) {
						gameScreen.block.addBlock(Block.BlockType.KONG2, vector2);
					}
				} else if (obj.name.equals("buff")) {
					Vector2 vector2 = new Vector2(obj.x + offset, 540
							- (obj.y + obj.height));
					gameScreen.buff.addBuff(vector2);
				} else if (obj.name.equals("emission")) {
					Vector2 vector2 = new Vector2(obj.x + offset, 540
							- (obj.y + obj.height));
					gameScreen.emission.addEmission(vector2);
				} else if (obj.name.equals("footboard")) {
					Vector2 vector2 = new Vector2(obj.x + offset, 540
							- (obj.y + obj.height));
					gameScreen.board.addBoard(vector2);
				}
			}
		}
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}
}
