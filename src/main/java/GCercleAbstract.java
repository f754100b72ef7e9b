/*
 * Shared painting for circles that expose a center getO and a point getA on the circle. paint
 * derives an integer radius from their distance, draws a wider gradient halo when the mouse is
 * over, adds an optional translucent fill, and then draws the outline in the chosen rendering
 * style: a plain arc, a wobbling 37-point polygon, or a thick stroke overlaid with a texture.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

public abstract class GCercleAbstract extends ObjGeom {
	public abstract GPoint getA();

	public abstract GPoint getO();

	public void paint(Graphics2D g) {
		if (getVisible() == true && getIndefini() == false) {
			// The radius is truncated to int, so fill and outline use a whole-pixel radius.
			int r = (int) (new CPoint(getO().getX(), getO().getY())
					.distance(new CPoint(getA().getX(), getA().getY())));

			if (getSourisSur()) {
				g.setStroke(new BasicStroke(3 * (int) (getEpaisseur())));
				g.setPaint(new CircleGradientPaint(getO().getX(),
						getO().getY(), new Color(128, 128, 128, 0),
						new Point2D.Double(r, 0), getCouleur(),
						getEpaisseur()));
				appModeTrait(g);
				g.drawArc((int) (getO().getX() - r), (int) (getO().getY() - r),
						2 * r, 2 * r, 0, 360);
			}
			g.setStroke(new BasicStroke((int) (getEpaisseur())));
			appModeTrait(g);
			if (getPlein()) {
				Color c = getCouleur();
				// The fill reuses the outline color at alpha 125, so the outline drawn afterwards
				// stays visible over it.
				g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 125));
				g.fillArc((int) (getO().getX() - r), (int) (getO().getY() - r),
						2 * r, 2 * r, 0, 360);
			}

			g.setColor(getCouleur());
			if (getRendu() == RENDU_NORMAL)
				g.drawArc((int) (getO().getX() - r),
						(int) (getO().getY() - r), 2 * r,
						2 * r, 0, 360);
			else if (getRendu() == RENDU_MAINLEVEE) {
				double t = 0;
				int[] x = new int[37];
				int[] y = new int[37];
				// 37 points at 10-degree steps close the polygon at 360 degrees; the radius offset
				// t is a running sum of sines of fixed angles, so the wobble is identical on every
				// repaint, and t starts at zero since sin 0 is 0.
				for (int i = 0; i < 37; i++) {
					if (i == 0)
						t = r * .01 * Math.sin(7 * i * Math.PI / 36 + 3 * i
								* Math.PI / 36 + 11 * i * Math.PI / 36);
					else
						t += r * .009 * Math.sin(7 * i * Math.PI / 36 + 3 * i
								* Math.PI / 36 + 11 * i * Math.PI / 36);
					x[i] = (int) (getO().getX() + (r + t)
							* Math.cos(i * Math.PI / 18));
					y[i] = (int) (getO().getY() + (r + t)
							* Math.sin(i * Math.PI / 18));
				}
				g.drawPolygon(x, y, 37);
			} else if (getRendu() == RENDU_BOIS) {
				if (getSourisSur())
					g
							.setStroke(new BasicStroke(
									(int) (12 * (getEpaisseur()))));
				else
					g.setStroke(new BasicStroke(
							10 * (int) (getEpaisseur())));
				g.setPaint(getCouleur());
				appModeTrait(g);
				g.drawArc((int) (getO().getX() - r), (int) (getO().getY() - r),
						2 * r, 2 * r, 0, 360);
				// The texture pass is drawn at 65 percent opacity over the colored stroke, and the
				// previous composite is restored afterwards so later drawing is not faded.
				Composite comp = AlphaComposite.getInstance(
						AlphaComposite.SRC_OVER, .65f);
				Composite compositeAvant = g.getComposite();
				g
						.setStroke(new BasicStroke(
								10 * (int) (getEpaisseur())));
				g.setComposite(comp);
				g.setPaint(getTexture());
				appModeTrait(g);
				g.drawArc((int) (getO().getX() - r), (int) (getO().getY() - r),
						2 * r, 2 * r, 0, 360);
				g.setComposite(compositeAvant);
			}

		}
	}

	public abstract boolean isOver(double x, double y);

	public abstract boolean getIndefini();

	/**
	 * Subclasses that do not override this, such as the diameter circle, also report "GCercle".
	 */
	public String getClasse() {
		return "GCercle";
	}

}
