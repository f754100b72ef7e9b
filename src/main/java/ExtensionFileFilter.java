import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Classe implantant l'interface de filtrage de fichiers dûe à     */
	/** javax.swing.filechooser pour les boîte de type JFileChooser.    */

	class ExtensionFileFilter extends FileFilter
	{
		// Attributs
		String description; // La description courte du filtre
		String[] extensions; // La liste des extensions du fichiers autorisées

		/** Constructeur pour un filtre d'une seulle extension                   */
		/** @param description la description du filtre                           */
		/** @param extension l'extension du filtre                               */
		public ExtensionFileFilter(String description,String extension) {
			this(description,new String[] {extension});
		}

		/** Constructeur pour un filtre à plusieurs extensions                  */
		/** @param description la description du filtre                          */
		/** @param extensions la liste d'extensions correspondant au filtre     */
		public ExtensionFileFilter(String description,String[] extensions) {
			// With a null description the first extension is used, so extensions must not be empty
			// in that case.
			if (description==null)
				this.description=extensions[0];
			else
				this.description=description;
			// The copy is lowercased, leaving the caller's array as it was.
			this.extensions=extensions.clone();
			toLower(this.extensions);
		}

		/** Utilitaire pour convertir les extensions en minuscules.              */
		private void toLower(String[] array) {
			int i=0,n=array.length;
			while (i<n) {
				array[i]=array[i].toLowerCase();
				i++;
			}
		}

		/** Méthodes d'accés à la description du filtre                           */
		public String getDescription() {
			return description;
		}

		/** La méthode d'acceptation d'un fichier selon le filtre.              */
		/** @param file le fichier en question                                  */
		/** @return le résultat                                                 */
		public boolean accept(File file) {
			// Directories always pass so the chooser can still browse into them.
			if (file.isDirectory()) return true;
			String path=file.getAbsolutePath().toLowerCase();

			for (int i=0, n=extensions.length; i<n; i++) {
				String extension=extensions[i];
				// The extension must follow a dot: with "wmf", "a.wmf" passes but "awmf" does not.
				// Both sides are lowercased, so case is ignored.
				if ((path.endsWith(extension)) && (path.charAt(path.length()-extension.length()-1))=='.') {
					return true;
				}
			}
			return false;
		}
	}
