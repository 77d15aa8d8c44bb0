/*
 * Runs one tangram sub-stage. makeStage, which the constructor calls, reads the outline points
 * from the PATH table and the pieces from the DIAGRAMS table for Assets.topStage and
 * Assets.subStage, builds the Stage and scatters the pieces across the grid. diagamMovePosition
 * keeps a piece's move position on screen and snaps it to a grid corner. clearChecked tests
 * whether every piece lies inside the outline with no edges crossing; on success it turns moveCnt
 * into stars through moveToStar and marks progress in the database.
 */
package com.zalnetix.TangramPuzzle;

import android.database.Cursor;

import com.galvira.myframework.math.OverlapTester;
import com.galvira.myframework.Graphics;
import com.galvira.myframework.imp.AndroidGraphics;
import com.galvira.myframework.math.Vector2;
import com.zalnetix.TangramPuzzle.tangram.TangramDB;
import com.zalnetix.TangramPuzzle.tangram.TangramGame;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class GameManager {

	
	public TangramGame tangramGame;
	public Stage stage;
	
//	stage에 깔리는 조각들
	public List<Diagram> diagrams;
	
//	선택된 조각
	public Diagram diagram = null;
	
//	조각을 움직였는지 판단
	public boolean isMove = false;
	/**
	 * Reset to 0 by makeStage and read by moveToStar, so it must count the moves of the current
	 * sub-stage only.
	 */
	public int moveCnt = 0;

	public float touchX;
	public float touchY;
	
	public float diagramX;
	public float diagramY;
	
	public GameManager(TangramGame tangramGame) {
		this.tangramGame = tangramGame;
		makeStage();
	}

	/**
	 * Orders unselected pieces before selected ones, so sorting a list with it puts a selected
	 * piece last; pieces with equal selection keep their order under a stable sort.
	 */
	public Comparator<Diagram> comparator = new Comparator<Diagram>() {
		
		@Override
		public int compare(Diagram o1, Diagram o2) {

			int selected1 = o1.isSelected ? 1 : 0;
			int selected2 = o2.isSelected ? 1 : 0;
			
			if(selected1 > selected2)
				return  1;
			else if(selected1 < selected2)
				return -1;
			else
				return 0;
		}
	};
	
//	stage를 클리어 하였는지 판단
	public boolean clearChecked() {

		// Stays false when diagrams is empty, so a stage with no pieces never counts as cleared.
		boolean isClear = false;
		
		for(Diagram diagram : diagrams) {
//			조각이 스테이지 안에 있는지 판단
			for(Vector2 vec : diagram.vector) {
				// Piece vertices are relative to the piece, so diagram.x and diagram.y are added
				// to compare them with the stage's screen-space drawVector.
				isClear = OverlapTester.pointInPolygon(stage.drawVector, vec.x + diagram.x, vec.y + diagram.y);
				
				if(!isClear)
					break;
			}
			
			
//			다른 조각과 겹치는지 조각이 스테이지안에 있을 때 판단
			if(isClear) {
				for(Diagram compDiagram : diagrams) {
					if(!compDiagram.equals(diagram)) {
						
						// Starting at the last vertex makes the first edge run from the last
						// vertex to vertex 0, which closes the polygon.
						int index = compDiagram.vector.length - 1;
						for(Vector2 compVec : compDiagram.vector) {
							float x3 = compDiagram.vector[index].x + compDiagram.x;
							float y3 = compDiagram.vector[index].y + compDiagram.y;
							float x4 = compVec.x + compDiagram.x;
							float y4 = compVec.y + compDiagram.y;
							
							int value = diagram.vector.length - 1;
							boolean isSector = false;
							for(int i = 0; i < diagram.vector.length; i++) {
								
								float x1 = diagram.vector[value].x + diagram.x;
								float y1 = diagram.vector[value].y + diagram.y;
								
								float x2 = diagram.vector[i].x + diagram.x;
								float y2 = diagram.vector[i].y + diagram.y;
								
								// ua and ub are the positions of the crossing point along each
								// edge as fractions from 0 to 1. For parallel edges the shared
								// denominator is 0, the results are infinite or NaN, the range
								// test fails and the pair is not counted as crossing.
								float ua = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / ((y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1));
								float ub = ((x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3)) / ((y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1));
								
								// Each flag is true when the two edges' bounding boxes are
								// strictly apart on one axis, which rules out a crossing. Both
								// ranges are inclusive, so edges that only touch at an endpoint
								// also count as crossing.
								boolean minX = Math.max(x3, x4) < Math.min(x1, x2);
								boolean maxX = Math.max(x1, x2) < Math.min(x3, x4);
								boolean minY = Math.max(y3, y4) < Math.min(y1, y2);
								boolean maxY = Math.max(y1, y2) < Math.min(y3, y4);
								
								if(ua >= 0f && ua <= 1f && ub >= 0f && ub <= 1f && !(minX || maxX || minY || maxY)) {
									isSector = true;
								}
								else
									isSector = false;
								
								if(isSector)
									break;

								// Makes the current vertex the start of the next edge of this
								// piece.
								value = i;
							}
							
							isClear = !isSector;
							// The next edge of compDiagram starts where this one ended.
							index = (index + 1) % compDiagram.vector.length;
							
							if(!isClear)
								break;
						}
						
						if(!isClear)
							break;
					}
				}
				
				if(isClear)
					continue;
			}
			
			if(!isClear)
				break;
		}
		
		
		if(isClear) {

			// Saved in STAR only when it beats the stored rank, so replaying a stage never lowers
			// its stars.
			int star = moveToStar();
			
			Cursor query = null;
			try {
				query = tangramGame.db.readable.rawQuery("SELECT STAR FROM SUBSTAGE WHERE TOPSTAGENUM = ? AND NUM = ?",
						new String[] { Integer.toString(Assets.topStage), Integer.toString(Assets.subStage) });
				
				// Assumes the SUBSTAGE row exists. Any exception in this block is caught and
				// ignored, so the method still returns true and goes on to open the next stage.
				query.moveToFirst();
				int starRank = query.getInt(0);
				
				if(star > starRank) {
		 			tangramGame.db.writable.execSQL("UPDATE SUBSTAGE SET ISCLEAR = 1, STAR = ? WHERE TOPSTAGENUM = ? AND NUM = ?",
		 					new String[] { Integer.toString(star), Integer.toString(Assets.topStage), Integer.toString(Assets.subStage) });
				}
				else
					tangramGame.db.writable.execSQL("UPDATE SUBSTAGE SET ISCLEAR = 1 WHERE TOPSTAGENUM = ? AND NUM = ?",
							new String[] { Integer.toString(Assets.topStage), Integer.toString(Assets.subStage) });
			}
			catch (Exception e) {
				
			}
			finally {
				if(query != null)
					query.close();
			}
			
//			다음 서브스테이지 오픈
			if(Assets.totalSubStage > Assets.subStage) {
				try {
					tangramGame.db.writable.execSQL("UPDATE SUBSTAGE SET ISOPEN = 1 WHERE TOPSTAGENUM = ? AND NUM = ?",
							new String[] { Integer.toString(Assets.topStage), Integer.toString(Assets.subStage + 1) });
				}
				catch (Exception e) {
					
				}
			}
//			스테이지를 전부 클리어 하였을 때
			else {
				try {
					tangramGame.db.writable.execSQL("UPDATE TOPSTAGE SET ISCLEAR = 1 WHERE NUM = ?",
							new String[] { Integer.toString(Assets.topStage) });
				}
				catch (Exception e) {
					
				}
				
				if(Assets.totalTopStage > Assets.topStage) {
					try {
						tangramGame.db.writable.execSQL("UPDATE TOPSTAGE SET ISOPEN = 1 WHERE NUM = ?",
								new String[] { Integer.toString(Assets.topStage + 1) });
					}
					catch (Exception e) {
						
					}
				}
			}
		}
		
		return isClear;
	}
	
	/**
	 * With 7 pieces, a moveCnt of 15 or fewer gives 3 stars because 7 × 2.2 is 15.4. Up to 25
	 * gives 2 stars because 7 × 3.6 is 25.2. Anything more gives 1 star.
	 */
	public int moveToStar() {
		int star = 1;
		if( diagrams.size() * 2.2f >= moveCnt ) {
			star = 3;
		}
		else if(diagrams.size() * 3.6f >= moveCnt) {
			star = 2;
		}
		
		return star;
	}

	
	public void diagamMovePosition(Diagram diagram) {
		
//		다이어그램 맵 범위를 벗어났을때
		if(diagram.moveX < Assets.wMargin)
			diagram.moveX = Assets.wMargin;
		
		// The upper limit subtracts the piece's width so the whole piece, not just its corner,
		// stays inside the right margin. The same applies to the height on the bottom edge.
		if(diagram.moveX > ((AndroidGraphics)tangramGame.graphics).getWidth() - diagram.width - Assets.wMargin)
			diagram.moveX = ((AndroidGraphics)tangramGame.graphics).getWidth() - diagram.width - Assets.wMargin;
		
		if(diagram.moveY < Assets.hMargin)
			diagram.moveY = Assets.hMargin;
		
		if(diagram.moveY > ((AndroidGraphics)tangramGame.graphics).getHeight() - diagram.height - Assets.hMargin)
			diagram.moveY = ((AndroidGraphics)tangramGame.graphics).getHeight() - diagram.height - Assets.hMargin;
		
//		다이어그램 좌표를 속한 칸의 가장 가까운 모서리 좌표로 변경
		for(int x = 0; x < Assets.horizontalCnt; x++) {
			for(int y = 0; y < Assets.verticalCnt; y++) {
				
				// The clamped point picks the grid cell it falls in. It then snaps to the cell's
				// nearer side on each axis: with left 100 and width 40, the center is 120, so
				// moveX 115 becomes 100 and moveX 125 becomes 140.
				if(OverlapTester.pointInRectangle(Assets.backgroundRect[x][y], diagram.moveX, diagram.moveY)) {
					
					float width = Assets.backgroundRect[x][y].width;
					float height = Assets.backgroundRect[x][y].height;

					float centerX = Assets.backgroundRect[x][y].left + width / 2;
					float centerY = Assets.backgroundRect[x][y].top + height / 2;
					
					float left = Assets.backgroundRect[x][y].left;
					float right = Assets.backgroundRect[x][y].right;

					float top = Assets.backgroundRect[x][y].top;
					float bottom = Assets.backgroundRect[x][y].bottom;
					
					float min_x, min_y;
					
					if(centerX >= diagram.moveX){
						min_x = left;
					}
					else {
						min_x = right;
					}
					
					if(centerY >= diagram.moveY){
						min_y = top;
					}
					else {
						min_y = bottom;
					}
					
					diagram.moveX = min_x;
					diagram.moveY = min_y;
					break;
				}
			}
		}
	}
	
//	stage 설정 및 다이어그램 위치 설정
	public void makeStage() {

		Random random = new Random();


		moveCnt = 0;
		
		
		Graphics graphics = tangramGame.graphics;
		
		Vector2[] vector = null;
		
		Cursor query = null;
		try {
			query = tangramGame.db.readable.rawQuery("SELECT X, Y FROM PATH WHERE TOPSTAGENUM = ? AND SUBSTAGENUM = ? ORDER BY ORDERBY ASC",
					new String[] { Integer.toString(Assets.topStage), Integer.toString(Assets.subStage) });
			
			// If no rows are found or the query throws, vector stays null and the Stage is built
			// without an outline.
			if(query.getCount() > 0) {
				vector = new Vector2[query.getCount()];
				int count = 0;
				
				while(query.moveToNext()) {
					float x = query.getFloat(0);
					float y = query.getFloat(1);
					
					vector[count] = new Vector2(x, y);
					count++;
				}
			}
		}
		catch (Exception e) {
			vector = null;
		}
		finally {
			if(query != null)
				query.close();
		}

		stage = new Stage(graphics, vector);

		


		TangramDB db = tangramGame.db;
		Graphics g = tangramGame.graphics;
		
		List<Diagram> diagramList = null;
		Cursor query2 = null;
		try {
			diagramList = new ArrayList<Diagram>();
			query2 = db.readable.rawQuery("SELECT VC, HC, NUMBER, WS, HS, DIRECTION FROM DIAGRAMS WHERE TOPSTAGENUM = ? AND SUBSTAGENUM = ?",
					new String[] { Integer.toString(Assets.topStage), Integer.toString(Assets.subStage) });
			
			// Each row gives a piece's grid counts, shape number, width and height in cells, and
			// direction. These go straight to the Diagram constructor.
			if(query2.getCount() > 0) {
				while(query2.moveToNext()) {
					int vc = query2.getInt(0);
					int hc = query2.getInt(1);
					int num = query2.getInt(2);
					int wSize = query2.getInt(3);
					int hSize = query2.getInt(4);
					int direction = query2.getInt(5);
					
					Diagram diagram = new Diagram(g, vc, hc, num, wSize, hSize, direction);
					diagramList.add(diagram);
				}
			}
		}
		catch (Exception e) {
			diagramList = null;
		}
		finally {
			if(query2 != null)
				query2.close();
		}
		
		
		
		diagrams = diagramList;
		
		// Height in cells of the top and bottom bands where pieces start, for example (int)(11 /
		// 2.2f) = 5 rows when verticalCnt is 11.
		final int positionCnt1 = (int) (Assets.verticalCnt / 2.2f);
		
//		다이어그램 초기 위치 설정
		for(int i = 0; i < diagrams.size(); i++) {
			diagrams.get(i).moveX = random.nextInt(Assets.horizontalCnt - diagrams.get(i).ws) * Assets.defaultSize + Assets.wMargin;
			
			// Even-indexed pieces start in the top band and odd ones in the bottom band, offset by
			// verticalCnt - positionCnt1 rows. nextInt needs a positive bound, so every piece must
			// be narrower than horizontalCnt and shorter than positionCnt1 in cells.
			if(i % 2 == 0) {
				diagrams.get(i).moveX = random.nextInt(Assets.horizontalCnt - diagrams.get(i).ws) * Assets.defaultSize + Assets.wMargin;
				diagrams.get(i).moveY = random.nextInt(positionCnt1 - diagrams.get(i).hs) * Assets.defaultSize + Assets.hMargin;
			}
			else {
				diagrams.get(i).moveX = random.nextInt(Assets.horizontalCnt - diagrams.get(i).ws) * Assets.defaultSize + Assets.wMargin;
				diagrams.get(i).moveY = (Assets.verticalCnt - positionCnt1 + random.nextInt(positionCnt1 - diagrams.get(i).hs)) * Assets.defaultSize + Assets.hMargin;
			}
			
			// Snapping before position() puts the piece on a grid corner from the first frame.
			diagamMovePosition(diagrams.get(i));
			
			diagrams.get(i).position(diagrams.get(i).moveX, diagrams.get(i).moveY);
		}
	}

}
