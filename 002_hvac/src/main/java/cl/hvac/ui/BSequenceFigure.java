/*
 * Draws a chart with two draggable points inside a white plot box that has a 10 by 10 grid and
 * axes. A sloped line joins point a to point b, and flat lines run from the left edge to a and
 * from b to the right edge. doLayout turns the widget size into pixels per data unit and rebuilds
 * every shape; paint only draws the shapes stored by that step. A mouse press picks a point's
 * square handle. Drags and releases turn the pointer back into data units, clamp them, rebuild the
 * shapes and notify the owning BSequenceView.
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

public class BSequenceFigure extends BWidget
{

    public Type getType() 
    {     
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BSequenceFigure.class);
    
    public BSequenceFigure() {}
    
    public BSequenceFigure(BSequenceView sequenceView)
    {
        this.sequenceView = sequenceView;
    }
    
    /**
     * Width and height are reduced to the inner plot area, so a 200x100 request gives a 194x94 box
     * at (3,3); xUnit is still 0 here, so updateSettings puts every x at the box's left edge until
     * doLayout runs.
     */
    public BSequenceFigure(BSequenceView sequenceView, double width,
                                                       double height)
    {
        this.sequenceView = sequenceView;
        this.width  = width  - 2.0 * xMargin;
        this.height = height - 2.0 * yMargin;
        bgnd  = new RectGeom(xMargin, yMargin, this.width, this.height);
        updateSettings();
    }
    
    /**
     * Rebuilds the scales from the current widget size; with getWidth 206 the plot width is 200
     * and xUnit = 200/(100-0) = 2 pixels per unit.
     */
    public void doLayout(BWidget[] kids)
    {
        width  = getWidth()  - 2.0 * xMargin;
        height = getHeight() - 2.0 * yMargin;
        bgnd   = new RectGeom(xMargin, yMargin, width, height);
        xUnit  = width  / (xMax - xMin); 
        yUnit  = height / (yMax - yMin);
        // The x axis lies along the bottom edge of the box and the y axis along its left edge.
        xAxis  = new LineGeom( xMargin,
                               yMargin + height,
                               xMargin + width,
                               yMargin + height);  
        yAxis  = new LineGeom( xMargin,
                               yMargin,
                               xMargin,
                               yMargin + height);   
        
        setXSettings();
        setYSettings();
        setPointsSettings();
    }
    
    /**
     * A data x becomes the pixel bgnd.x + value*xUnit, e.g. xa=25, xUnit=2, bgnd.x=3 gives 53;
     * xMin is not subtracted.
     */
    private void setXSettings()
    {
        lineXaXb.x1 = bgnd.x + xa * xUnit;
        lineXaXb.x2 = bgnd.x + xb * xUnit;
        lineHorizontalBegin.x1 = bgnd.x;
        lineHorizontalBegin.x2 = lineXaXb.x1;
        lineHorizontalEnd.x1   = lineXaXb.x2;
        lineHorizontalEnd.x2   = bgnd.x + (xMax-xMin) * xUnit;
    }
    
    private void setYSettings()
    {
        // Screen y grows downward, so values are subtracted from the bottom edge: ya=0 lands on
        // the bottom and ya=yMax on the top.
        lineXaXb.y1 = bgnd.y + height - ya * yUnit;
        lineXaXb.y2 = bgnd.y + height - yb * yUnit;
        // Each flat line takes the y of its own point, so it stays horizontal at that level.
        lineHorizontalBegin.y1 = lineXaXb.y1;
        lineHorizontalBegin.y2 = lineXaXb.y1;
        lineHorizontalEnd.y1   = lineXaXb.y2;
        lineHorizontalEnd.y2   = lineXaXb.y2;
    }
    
    /**
     * Each handle is a square with side 2*pointScale (10 px) centred on its point; mousePressed
     * tests these same squares.
     */
    private void setPointsSettings()
    {
        pointXa.set(lineXaXb.x1 - pointScale, lineXaXb.y1 - pointScale,
                    2.0 * pointScale,         2.0 * pointScale);
        pointXb.set(lineXaXb.x2 - pointScale, lineXaXb.y2 - pointScale,
                    2.0 * pointScale,         2.0 * pointScale);
    }
 
    /**
     * Shapes are drawn in layers, so the black lines end up over the red handles and the grid over
     * the white fill.
     */
    public void paint(Graphics g)
    {
        g.setBrush(fillBgnd);
        g.fill(bgnd);
        
        g.setBrush(BColor.lightGray);
        g.setPen(BPen.make(1.0));
        // Draws i=0..9, so the grid line at the right edge (i=10) is not drawn and the one at i=0
        // falls on the y axis.
        for(int i=0; i<10; i++)
        {   
            //Vertical grid
            double x1 = bgnd.x + i*width/10.0;
            double y1 = bgnd.y + height;
            double x2 = bgnd.x + i*width/10.0;
            double y2 = bgnd.y;
            g.strokeLine(x1,y1,x2,y2);
        }
        for(int i=0; i<10; i++)
        {
            //Horizontal grid
            double x1 = bgnd.x;
            double y1 = bgnd.y + i*height/10.0;
            double x2 = bgnd.x + width;
            double y2 = bgnd.y + i*height/10.0;
            g.strokeLine(x1,y1,x2,y2); 
        }
              
        g.setBrush(fillAxis);
        g.setPen(BPen.make(1.0));
        g.strokeLine(xAxis.x1, xAxis.y1, xAxis.x2, xAxis.y2);  
        g.strokeLine(yAxis.x1, yAxis.y1, yAxis.x2, yAxis.y2); 
        
        //Points
        g.setBrush(BColor.red);
        g.fill(pointXa);
        g.fill(pointXb);
        
        //Lines
        g.setBrush(BColor.black);
        g.strokeLine(lineXaXb.x1,    lineXaXb.y1,    lineXaXb.x2,    lineXaXb.y2);
        g.strokeLine(lineHorizontalBegin.x1, lineHorizontalBegin.y1, lineHorizontalBegin.x2, lineHorizontalBegin.y2);
        g.strokeLine(lineHorizontalEnd.x1,   lineHorizontalEnd.y1,   lineHorizontalEnd.x2,   lineHorizontalEnd.y2);
    }

    /**
     * Both flags are cleared on every press, so a press outside both handles leaves later drags
     * only re-clamping a. Point a is tested first, so it wins where the handles overlap.
     */
    public void mousePressed(BMouseEvent event)
    {
        double x = event.getX();
        double y = event.getY();
        pointXaDrag = false;
        pointXbDrag = false;
        if(     (x>=pointXa.x && x<=pointXa.x+2.0*pointScale) 
             && (y>=pointXa.y && y<=pointXa.y+2.0*pointScale) )
        {
            pointXaDrag = true;
            dragging = true;
        }
        else if(   (x<=pointXb.x+2.0*pointScale && x>=pointXb.x)
                && (y<=pointXb.y+2.0*pointScale && y>=pointXb.y) )
        {
            pointXbDrag = true;
            dragging = true;
        }
    }
    
    /**
     * Applies the final pointer position before the drag state is cleared.
     */
    public void mouseReleased(BMouseEvent event)
    {   
        repaint(event);
        dragging = false;
        setMouseCursor(MouseCursor.normal);
    }
   
    public void mouseDragged(BMouseEvent event)
    {
       repaint(event);
    }
    
    /**
     * Reverses the pixel mapping and truncates to an integer, e.g. x=53, bgnd.x=3, xUnit=2 gives
     * 25. a's x is kept in [xMin, xb] and b's x in [xa, xMax], and both y values stay in [yMin,
     * yMax]. A null event only re-clamps a, then rebuilds, repaints and notifies the view.
     */
    public void repaint(BMouseEvent event)
    {
        if(event!=null)
        {
            double x = event.getX();
            double y = event.getY();
            
            if(pointXaDrag)
            {  
                xa = java.lang.Math.max((int)((x-bgnd.x)/xUnit), xMin);
                xa = java.lang.Math.min(xa,xb);
                ya = java.lang.Math.max((int)((bgnd.y+height-y)/yUnit), yMin);
                ya = java.lang.Math.min(ya, yMax);
            }
            else if(pointXbDrag)
            {
                xb = java.lang.Math.max((int)((x-bgnd.x)/xUnit), xa);
                xb = java.lang.Math.min(xb, xMax);
                yb = java.lang.Math.max((int)((bgnd.y+height-y)/yUnit), yMin);
                yb = java.lang.Math.min(yb, yMax);
            }   
        }       
        // Applied on every path, including the null event, so a never sits below the minimum.
        xa = java.lang.Math.max(xa,xMin);
        ya = java.lang.Math.max(ya,yMin);
        updateSettings();
        repaint();
        sequenceView.sequenceFigureChanged();
    }
    
    /**
     * The x and y steps must run before setPointsSettings, which reads both coordinates of
     * lineXaXb.
     */
    public void updateSettings()
    {
        setXSettings();
        setYSettings();
        setPointsSettings();
    }
    /**
     * Stores the values but does not move lineXaXb or the handles; call updateSettings afterwards
     * so the shapes follow.
     */
    public void setXSettings(double xa, double xb)
    {
        this.xa = xa;
        this.xb = xb; 
        lineHorizontalBegin.x1 = bgnd.x;
        lineHorizontalBegin.x2 = lineXaXb.x1;
    }
    
    public void setYSettings(double ya, double yb)
    {
        this.ya = ya;
        this.yb = yb;
        lineHorizontalBegin.y1 = lineXaXb.y1;
        lineHorizontalBegin.y2 = lineXaXb.y1;
    }
    
    /**
     * Only the scales change here; the stored shapes keep their old pixels until updateSettings or
     * doLayout runs.
     */
    public void setMaxMinSettings(double xMax, double yMax)
    {
        this.xMax = xMax;
        xUnit  = width  / (xMax - xMin); 
        this.yMax = yMax;
        yUnit  = height / (yMax - yMin);
    }
    
    public double getXa() { return xa; } 
    public double getXb() { return xb; }
    public double getYa() { return ya; } 
    public double getYb() { return yb; }

    private BSequenceView sequenceView = null;
    
    //margin
    private double xMargin = 3.0;
    private double yMargin = 3.0;
    
    //dimension
    private double width  = this.getWidth()  - 2.0 * xMargin;
    private double height = this.getHeight() - 2.0 * yMargin;
    
    //box/grid
    private RectGeom bgnd  = new RectGeom(xMargin, yMargin, width, height);
    private LineGeom xAxis;
    private LineGeom yAxis;
    
    //colors
    private BColor fillBgnd = BColor.white;
    private BColor fillAxis = BColor.black;
    
    //grid units
    private double xUnit = 0.0;
    private double yUnit = 0.0;
    private double xMin  = 0.0;
    private double xMax  = 100.0;
    private double yMin  = 0.0;
    private double yMax  = 100.0;
    
    //Points a and b
    private double  xa = 0.0;
    private double  xb = 100.0;
    private double  ya = 0.0;
    private double  yb = 100.0;
    
    //Mouse drag
    private boolean dragging    = false;
    private boolean pointXaDrag = false;
    private boolean pointXbDrag = false;

   
        //Horizontal line
    private LineGeom  lineHorizontalBegin = new LineGeom();
    private LineGeom  lineHorizontalEnd   = new LineGeom();
        //LineGeom XaXb
    private LineGeom  lineXaXb = new LineGeom();
    
        //Points Xa
    private double pointScale = 5.0;
    /**
     * Built from lineXaXb's initial zero coordinates; setPointsSettings moves it to the real
     * point.
     */
    private RectGeom pointXa = new RectGeom( lineXaXb.x1-pointScale, lineXaXb.y1-pointScale,
                                             2.0*pointScale,2.0*pointScale);  
    
        //Points Xb
    private RectGeom pointXb = new RectGeom( lineXaXb.x2-pointScale, lineXaXb.y2-pointScale,
                                             2.0*pointScale,2.0*pointScale); 
}
