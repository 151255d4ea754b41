/*
 * Draws a four-point piecewise-linear ramp over a ten-by-ten grid and lets the user drag the
 * points to reshape it. The ramp values xa, xb, xc, xd, ya, ybc and yd are kept in data units.
 * doLayout or setMaxMinSettings derive pixels per unit, and updateSettings turns the values into
 * line segments and point squares that paint draws. A mouse press picks the square under the
 * cursor; drag and release then go through repaint(BMouseEvent), which snaps and clamps the chosen
 * values, rebuilds the geometry, repaints and notifies the owning BRampView.
 */
package cl.hvac.ui;

import javax.baja.gx.BColor;
import javax.baja.gx.BPen;
import javax.baja.gx.Graphics;
import javax.baja.gx.LineGeom;
import javax.baja.gx.RectGeom;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.event.BMouseEvent;

public class BRampFigure extends BWidget
{
///////////////////////////////////////////////////////////////
// Plugin
///////////////////////////////////////////////////////////////
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BRampFigure.class);
   public BRampFigure() { }
   
   public BRampFigure(BRampView rv) {
      rampView = rv;
   }
   
   public BRampFigure(BRampView rv, double w, double h) {
      rampView = rv;
      // The plotting area excludes a margin on each side, so a 500-wide figure gets width 494.
      width = w - 2*xMargin;
      height = h - 2*yMargin;
      bgnd = new RectGeom(xMargin,yMargin, width,height);
      // With xUnit and yUnit still zero here, every x lands on bgnd.x and every y on the bottom
      // edge until the units are computed.
      updateSettings();
   }

   public void computePreferredSize()
    {
      setPreferredSize(500,250);
    }

   public void doLayout(BWidget[] kids)
   {
      width = getWidth() - 2*xMargin;
      height = getHeight() - 2*yMargin;
      bgnd = new RectGeom(xMargin,yMargin, width,height);
      
      //Set the Xunit, Yunit
      xUnit = width / (xMax- xMin);
      // The range must be non-empty for a finite scale; for example, width 494 over 0..100 gives
      // xUnit 4.94 pixels per unit.
      yUnit = height / (yMax - yMin); 

      xAxis = new LineGeom(xMargin, yMargin+height, xMargin+width, yMargin+height);
      yAxis = new LineGeom(xMargin, yMargin, xMargin,yMargin+height);
      
      // The x and y steps must run before setPointsSettings, because the squares are placed at the
      // line endpoints.
      setXSettings(); setYSettings();
      setPointsSettings();
   }

   public void paint(Graphics g)
   {

      //Fill Graph
      g.setBrush(fillBgnd);
      g.fill(bgnd);
      
      //Paint Grid Lines
      g.setBrush(BColor.lightGray); 
      g.setPen(BPen.make(1.0));
      // Lines at tenths 0 to 9 of the area; the axes supply the bottom and left edges.
      for (int i=0; i < 10; i++)
         g.strokeLine(bgnd.x + i*width/10, bgnd.y+height, bgnd.x + i*width/10, bgnd.y);
      for (int i=0; i < 10; i++)
         g.strokeLine(bgnd.x, bgnd.y + i*height/10, bgnd.x + width, bgnd.y + i*height/10);
      
      //Paint axis
      g.setBrush(fillAxis); g.setPen(BPen.make(1.0));
      g.strokeLine(xAxis.x1, xAxis.y1, xAxis.x2, xAxis.y2);
      g.strokeLine(yAxis.x1, yAxis.y1, yAxis.x2, yAxis.y2);
      
      //Paint points
      g.setBrush(BColor.red); 
      g.fill(pointXa); g.fill(pointXb); g.fill(pointXc); g.fill(pointXd);

      // Contour
      g.setBrush(BColor.black);
      // The three ramp segments share endpoints, so they form one connected contour.
      g.strokeLine(lineXaXb.x1, lineXaXb.y1, lineXaXb.x2, lineXaXb.y2);
      g.strokeLine(lineXbXc.x1, lineXbXc.y1, lineXbXc.x2, lineXbXc.y2);
      g.strokeLine(lineXcXd.x1, lineXcXd.y1, lineXcXd.x2, lineXcXd.y2);
      //Also need horizontal on left- and right- most
      g.strokeLine(lineHorizontalBegin.x1, lineHorizontalBegin.y1, lineHorizontalBegin.x2, lineHorizontalBegin.y2);
      g.strokeLine(lineHorizontalEnd.x1, lineHorizontalEnd.y1, lineHorizontalEnd.x2, lineHorizontalEnd.y2);
   }

///////////////////////////////////////////////////////////////
// Methods
///////////////////////////////////////////////////////////////
 
   /**
    * Set the X settings.
    */
   public void setXSettings(double xa, double xb, double xc, double xd)
   { 
      // Only stores the values; the geometry changes when updateSettings runs.
      this.xa = xa;
      this.xb = xb;
      this.xc = xc;
      this.xd = xd;
   }

   /**
    * Set the Y settings 
    */
   public void setYSettings(double ya, double ybc, double yd)
   { 
      this.ya = ya;
      this.ybc = ybc;
      this.yd = yd;
   }
   
   /**
    * Set the max/min settings.
    */
   public void setMaxMinSettings(double yMax, double yMin, double xMax, double xMin)
   { 
      this.yMax = yMax;
      this.yMin = yMin;
      this.xMax = xMax;
      this.xMin = xMin;
      
      //Since max/min have changed, then need to update Yunit, Xunit
      xUnit = width / (xMax- xMin);
      yUnit = height / (yMax - yMin); 
   }
   
   /**
    * Update the ramp figure settings, applied just after setting the xa, xb, etc.
    */
   public void updateSettings()
   {  
      setXSettings();
      setYSettings();
      setPointsSettings();
   }
   
   
   private void setXSettings()
   {   
      // A value maps to bgnd.x + (value - xMin) * xUnit; with xb = 50 and xUnit 4.94, that is 3 +
      // 247 = 250.
      lineXaXb.x1 = bgnd.x + (xa - xMin) * xUnit;
      // Each segment starts where the previous one ends, so the x positions stay chained.
      lineXaXb.x2 = lineXaXb.x1 + (xb - xa) * xUnit;
         
      lineXbXc.x1 = lineXaXb.x2;
      lineXbXc.x2 = lineXbXc.x1 + (xc - xb) * xUnit;

      lineXcXd.x1 = lineXbXc.x2;
      lineXcXd.x2 = lineXcXd.x1 + (xd - xc) * xUnit;
   
      lineHorizontalBegin.x1 = bgnd.x;
      lineHorizontalBegin.x2 = lineXaXb.x1;

      lineHorizontalEnd.x1 = lineXcXd.x2;
      // This reaches bgnd.x + width whenever xUnit equals width / (xMax - xMin), which extends the
      // flat tail to the right edge.
      lineHorizontalEnd.x2 = bgnd.x + (xMax - xMin) * xUnit;
   }
   
   private void setYSettings()
   { 
      // Screen y grows downward, so yMin maps to the bottom edge; with height 244 and range
      // 0..100, ybc = 50 gives 3 + 244 - 122 = 125.
      lineXaXb.y1 = bgnd.y + height - (ya - yMin) * yUnit;
      lineXaXb.y2 = bgnd.y + height - (ybc - yMin) * yUnit;
        
      // The middle segment is flat at ybc, which is why points Xb and Xc share one height.
      lineXbXc.y1 = bgnd.y + height - (ybc - yMin) * yUnit;
      lineXbXc.y2 = bgnd.y + height - (ybc - yMin) * yUnit;
      
      lineXcXd.y1 = bgnd.y + height - (ybc - yMin) * yUnit;      
      lineXcXd.y2 = bgnd.y + height - (yd - yMin) * yUnit;
      
      // A flat lead-in from the left edge at the height of ya.
      lineHorizontalBegin.y1 = lineXaXb.y1;
      lineHorizontalBegin.y2 = lineXaXb.y1; 
      
      lineHorizontalEnd.y1 = lineXcXd.y2;
      lineHorizontalEnd.y2 = lineXcXd.y2;
   }
   
   /**
    * This method sets the RectGeom to fit the points on the graph.
    */
   private void setPointsSettings()
   {
      // Each square is centred on its endpoint with side 2 * pointScale, which is 10 pixels.
      pointXa.set(lineXaXb.x1 - pointScale, lineXaXb.y1 - pointScale, 2*pointScale, 2*pointScale);
      pointXb.set(lineXbXc.x1 - pointScale, lineXbXc.y1 - pointScale, 2*pointScale, 2*pointScale);      
      pointXc.set(lineXcXd.x1 - pointScale, lineXcXd.y1 - pointScale, 2*pointScale, 2*pointScale);
      pointXd.set(lineXcXd.x2 - pointScale, lineXcXd.y2 - pointScale, 2*pointScale, 2*pointScale);
   }
   
///////////////////////////////////////////////////////////////
// Events
///////////////////////////////////////////////////////////////
   public void mousePressed(BMouseEvent e)
   {
      /* P R E S S E D */
      double x = e.getX();
      double y = e.getY();
      
      // Clearing every flag first means a press outside all squares selects nothing; where squares
      // overlap, the earlier test in the Xa..Xd order wins.
      pointXaDrag = false; pointXbDrag = false; pointXcDrag = false; pointXdDrag = false;
      if (x >= pointXa.x && x <= pointXa.x + 2*pointScale && y >= pointXa.y && y <= pointXa.y + 2*pointScale)
      {
         pointXaDrag = true;
         dragging = true;
      }
      else if (x <= pointXb.x + 2*pointScale && x >= pointXb.x && y <= pointXb.y + 2*pointScale
               && y >= pointXb.y)
      {
         pointXbDrag = true;
         dragging = true;      
      }
      else if (x <= pointXc.x + 2*pointScale && x >= pointXc.x && y <= pointXc.y + 2*pointScale
               && y >= pointXc.y)
      {
         pointXcDrag = true;
         dragging = true;            
      }
      else if (x <= pointXd.x + 2*pointScale && x >= pointXd.x && y <= pointXd.y + 2*pointScale
               && y >= pointXd.y)
      {
         pointXdDrag = true;
         dragging = true;         
      }
               
   }

   public void mouseReleased(BMouseEvent e)
   {
      /* R E L E A S E D */
      // update the point !!
      repaint(e);
      
      // The final position is applied by repaint(e) before the drag ends.
      dragging = false;
      setMouseCursor(MouseCursor.normal);
   }

   public void mouseDragged(BMouseEvent e)
   {
      //Update the parameter's values with the graph - this is while PRESSING!
      repaint(e);
   }

   /*------------------------------------------------------------------------*/
   /* R E P A I N T I N G                                                    */
   /*------------------------------------------------------------------------*/
   
   public void repaint(BMouseEvent e)
   {      
      if(e != null)
      {
         double x = e.getX();
         double y = e.getY();         
      
         if (pointXaDrag)
         {
            // The cursor offset is truncated to whole units above xMin, then bounded below by xMin
            // and above by xb; for example, x = 250 with xUnit 4.94 gives 50.
            xa = Math.max((int)((x - bgnd.x) / xUnit) + xMin, xMin); //Offset by bgnd.x
            xa = Math.min(xa, xb);
            // Height is measured up from the bottom edge of the area, and the result is bounded to
            // yMin..yMax.
            ya = Math.max((int)(((bgnd.y + height - y)) / yUnit) + yMin,yMin);
            ya = Math.min(ya, yMax);
         }
         else if (pointXbDrag)
         {
            // Bounding each x by its neighbours keeps xa <= xb <= xc <= xd.
            xb = Math.max((int)((x - bgnd.x) / xUnit) + xMin, xa);
            xb = Math.min(xb, xc);
            ybc = Math.max((int)(((bgnd.y + height - y)) / yUnit) + yMin,yMin);
            ybc = Math.min(ybc, yMax);
         }
         else if (pointXcDrag)
         {
            xc = Math.max((int)((x - bgnd.x) / xUnit) + xMin, xb);
            xc = Math.min(xc, xd);
            // Dragging either Xb or Xc moves the shared plateau height ybc.
            ybc = Math.max((int)(((bgnd.y + height - y)) / yUnit) + yMin,yMin);
            ybc = Math.min(ybc, yMax);
         }
         else if (pointXdDrag)
         {
            xd = Math.max((int)((x - bgnd.x)/ xUnit) + xMin, xc);
            xd = Math.min(xd, xMax);
            yd = Math.max((int)(((bgnd.y + height - y)) / yUnit) + yMin,yMin);
            yd = Math.min(yd, yMax);
         }
      }

      //Check if exceeed the bounds set
      xa = Math.max(xa, xMin); ya = Math.max(ya, yMin);
      xd = Math.min(xd, xMax); yd = Math.min(yd, yMax);    
   
      // Update the lines.
      updateSettings();
      repaint(); 

      // Needs a figure built with a BRampView; the view is told after each change so it can read
      // the new values through the getters.
      rampView.rampFigureChanged();
   }

   /**
    * The getters return data-unit values, not pixels.
    */
   public double getXa() { return xa; };
   public double getXb() { return xb; };
   public double getXc() { return xc; };
   public double getXd() { return xd; };
   public double getYa() { return ya; };
   public double getYbc() { return ybc; };
   public double getYd() { return yd; };
      
      
   private double xMargin = 3.0;
   private double yMargin = 3.0;
   
   /**
    * Size of the plotting area inside the margins, recomputed on each layout.
    */
   private double width = getWidth() - 2*xMargin;
   private double height = getHeight() - 2*yMargin;    
   
   //Background 
   private RectGeom bgnd = new RectGeom(xMargin,yMargin, width,height);
   private BColor fillBgnd = BColor.white;  
   
   //Axis
   private LineGeom xAxis;
   private LineGeom yAxis;
   private BColor fillAxis = BColor.black;

   //Coordinates
   private double xa = 0.0; private double xb = 50.0; private double xc = 60.0; private double xd = 100.0;
   private double ya = 0.0; private double ybc = 50.0; private double yd = 100.0;

   //Lines 
   private LineGeom lineXaXb = new LineGeom();
   private LineGeom lineXbXc = new LineGeom();
   private LineGeom lineXcXd = new LineGeom();
   private LineGeom lineHorizontalBegin = new LineGeom();
   private LineGeom lineHorizontalEnd = new LineGeom();

   //Points (squares will be painted in place of the point)
   private double pointScale = 5.0;
   /**
    * The initial squares come from zero-valued lines, and setPointsSettings moves them.
    */
   private RectGeom pointXa = new RectGeom(lineXaXb.x1 - pointScale, lineXaXb.y1 - pointScale, 2*pointScale, 2*pointScale);
   private RectGeom pointXb = new RectGeom(lineXbXc.x1 - pointScale, lineXbXc.y1 - pointScale, 2*pointScale, 2*pointScale);
   private RectGeom pointXc = new RectGeom(lineXcXd.x1 - pointScale, lineXcXd.y1 - pointScale, 2*pointScale, 2*pointScale);
   private RectGeom pointXd = new RectGeom(lineXcXd.x2 - pointScale, lineXcXd.y2 - pointScale, 2*pointScale, 2*pointScale);
   
   //Details - chain drag events 
   private boolean dragging = false; //i.e. captured the mouse
   private boolean pointXaDrag = false; private boolean pointXbDrag = false;
   private boolean pointXcDrag = false; private boolean pointXdDrag = false;
   
   //Special variables per widget
   private double xUnit = 0; private double yUnit = 0; //pixels per unit
   
   /**
    * Data range of the axes; the grid always has ten divisions whatever the range.
    */
   private double xMin = 0;
   private double xMax = 100;
   private double yMin = 0;
   private double yMax = 100;
   
   private BRampView rampView = null;   
   
}
