// Hôte d'exemple pour AppletGeom : fait la part d'une page qui porte l'applet, et rien de plus.
// java -cp target/classes examples/AppletHost.java examples/triangle.figure repere=grille lissage=sifixe
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletHost {
	public static void main(String[] args) throws Exception {
		final Map<String,String> parametres=new HashMap<String,String>();
		// chaque ligne de la figure devient arg[k], chaque nom=valeur un autre paramètre
		List<String> lignes=Files.readAllLines(Paths.get(args[0]));
		int k=0;
		for (String ligne : lignes) if (!ligne.trim().equals("")) parametres.put("arg["+(k++)+"]",ligne);
		for (int i=1;i<args.length;i++) parametres.put(args[i].substring(0,args[i].indexOf('=')),args[i].substring(args[i].indexOf('=')+1));
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				AppletGeom applet=new AppletGeom();
				applet.setStub(new AppletStub(){
					public boolean isActive(){return true;}
					public URL getDocumentBase(){return null;}
					public URL getCodeBase(){return null;}
					public String getParameter(String nom){return parametres.get(nom);}
					public AppletContext getAppletContext(){return null;}
					public void appletResize(int largeur,int hauteur){}
				});
				JFrame frame=new JFrame("AppletGeom");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add(applet);
				frame.setSize(600,450);
				applet.init();
				applet.start();
				frame.setVisible(true);
			}
		});
	}
}
