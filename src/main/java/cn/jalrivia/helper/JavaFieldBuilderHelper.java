/*
 * Manual runner that parses a fixed SQL file with one of three field builders and prints the
 * result.
 */
package cn.jalrivia.helper;

import cn.jalrivia.library.JavaFieldBuilder;
import cn.jalrivia.library.JavaFieldBuilder2;
import cn.jalrivia.library.JavaFieldBuilder3;

import java.io.File;

public class JavaFieldBuilderHelper {
	
	public void t() {
		System.out.println(new JavaFieldBuilder().parseFile(new File("/data/usually/q12.sql")));
	}
	
	public void t2() {
		System.out.println(new JavaFieldBuilder2().parseFile(new File("/data/usually/q12.sql")));
	}
	
	public void t3() {
		System.out.println(new JavaFieldBuilder3().parseFile2(new File("/data/usually/q12.sql")));
	}

	/**
	 * Only the third builder is run, through parseFile2.
	 */
	public static void main(String[] args) {
		new JavaFieldBuilderHelper().t3();
	}
	
}
