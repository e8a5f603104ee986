/*
 * XML node holding a drawing's from and to markers plus an optional picture, connector shape and
 * chart. setChart and setShape copy the current markers into the attached object, so the markers
 * must be set first. A later marker change does not reach a chart or shape that is already
 * attached.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TwoCellAnchor extends XmlNode
{	
	private DrawingMarker to;
	private DrawingMarker from;
	private SpreadsheetPicture picture;
	private ConnectorShape2 shape;
	private ChartBase chart;
	
	public TwoCellAnchor(XmlPullParser parser)
	{
		super(parser);
	}

	public DrawingMarker getFrom()
	{
		return from;
	}

	public void setFrom(DrawingMarker from)
	{
		this.from = from;
		// With no to marker yet, from serves as both ends until setTo replaces it.
		if(this.to == null)
		{
			this.to = from;
		}
	}

	public void setPicture(SpreadsheetPicture picture)
	{
		this.picture = picture;
	}
	
	public void setChart(ChartBase chart)
	{
		this.chart = chart;
		// A null chart throws NullPointerException here, and setShape does the same for a null
		// shape.
		this.chart.setFrom(this.from);
		this.chart.setTo(this.to);
	}
	
	public void setShape(ConnectorShape2 shape)
	{
		this.shape = shape;
		this.shape.setFrom(this.from);
		this.shape.setTo(this.to);
	}

	public DrawingMarker getTo()
	{
		return to;
	}

	public void setTo(DrawingMarker to)
	{
		this.to = to;
	}

	public SpreadsheetPicture getPicture()
	{
		return this.picture;
	}
	
	public ChartBase getChart()
	{
		return this.chart;
	}
	
	public ConnectorShape2 getShape()
	{
        return this.shape;
    }

	@Override
	public void init()
	{
		super.init();
		
	}
}
