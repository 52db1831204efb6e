package de.jalronix.counter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Scanner;

public class Counter {

	// collects all files below the given file, skipping entries with the excluded name
	private ArrayList<File> collectFiles(File folder, String exclude){
		ArrayList<File> allFiles=new ArrayList<File>();
		File[] entries=folder.listFiles();
		if(entries!=null){
			for(File entry:entries){
				// The exclude name is matched against the bare name at every depth, so any file or
				// folder with that name is skipped. The starting folder itself is never checked.
				if(entry.getName().equals(exclude)==false){
					allFiles.addAll(collectFiles(entry,exclude));
				}
			}
			return allFiles;
		}else{
			// A non-directory is returned as a single entry, even when it is the starting path.
			// So is a folder that cannot be listed.
			allFiles.add(folder);
			return allFiles;
		}
		
	}
	
	public static void main(String[] args) {
		Counter counter=new Counter();
		Scanner in=new Scanner(System.in);
		
		System.out.print("folder: ");
		String foldername=in.nextLine();
		System.out.print("exclude: ");
		String excludeName=in.nextLine();
		
		File[] files=counter.collectFiles(new File(foldername),excludeName).toArray(new File[0]);
		
		int fileLines[]=new int[files.length];
		int allLines=0,lines;
		long allSize=0;
		
		for(int i=0;i<files.length;i++){
			
			try {
				lines=0;
				Scanner scanner=new Scanner(new InputStreamReader(new FileInputStream(files[i])));
				while(scanner.hasNextLine()){
					scanner.nextLine();
					lines++;
				}
				// A file that cannot be opened keeps count 0 and adds nothing to allSize.
				fileLines[i]=lines;
				allLines+=lines;
				
				scanner.close();
				allSize+=files[i].length();
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
		}
		
		File tempFile;
		int tempLines;
		
		// sort files by line count, ascending
		for(int i=0;i<files.length;i++){
			// Each pass moves element i down into the already ordered prefix. Afterwards the first
			// i+1 entries are sorted.
			for(int j=i-1;j>=0;j--){
				if(fileLines[j+1]<fileLines[j]){
					// Swap files and fileLines together so that index i keeps pairing a file with
					// its own count.
					tempFile=files[j+1];
					tempLines=fileLines[j+1];
					
					files[j+1]=files[j];
					files[j]=tempFile;
					fileLines[j+1]=fileLines[j];
					fileLines[j]=tempLines;
				}
			}
		}
		
		for(int i=0;i<files.length;i++){
			System.out.println(fileLines[i]+" --"+files[i].getAbsolutePath());
		}
		
		in.close();
		System.out.println();
		System.out.println("Lines: "+allLines);
		System.out.println("Files: "+files.length);
		System.out.println("Filesize: "+allSize+" byte");
		
	}

}
