/*
 * Fetches a web page with jsoup, finds the first element of class entry-content and pulls
 * whitespace-separated tokens from the fourth line of its first paragraph. The paragraph's HTML is
 * rewritten so line breaks become newline characters, then split into lines and the chosen line
 * into tokens. A second entry point fetches another page and prints its first entry-content
 * element.
 */
package com.daldevex.data.utils.jsoup;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SoupTest {

	
	public static void main(String args[]) {
		System.out.println(Character.toChars(160)[0]);
		String url = "http://abokifx.com/";
		try{
			// Jsoup.parse with a URL downloads and parses the page with a 5000 ms timeout; a
			// network or parse failure raises IOException, which is printed below.
			Document doc = Jsoup.parse(new URL(url), 5000); 

			Elements divfoo = doc.getElementsByClass("entry-content");
			Element divfoo2 = divfoo.first();
			// A page without an entry-content element ends the run silently.
			if (divfoo2 == null) return;
			Elements tbodies = divfoo2.getElementsByTag("p");
			List<String> components = new ArrayList<String>();
			String iData = "";
				Element td = tbodies.first();
				if (td == null) return;
				// Turning <br> into newlines lets the paragraph be read line by line; &nbsp;
				// becomes a plain space because \p{Space} only matches ASCII whitespace.
				String data = td.toString().replaceAll("&nbsp;", " ").replaceAll("<br>", "\n").trim();
				String lines[] = data.split("\n");
				// Index 3 is the fourth line, so at least four lines are needed; with fewer,
				// nothing is tokenised.
				if (lines.length > 3) {
					iData = lines[3];
				// The possessive one-or-more pattern treats a whitespace run as one separator, so
				// "USD  360 362" gives USD, 360, 362; a line starting with whitespace gives an
				// empty first token.
				String idSet[] = iData.split("\\p{Space}++");
				for (int i=0; i<idSet.length; i ++)  {
					String string = idSet[i];
					System.out.println();
					components.add(string.replaceAll("\\p{Space}", ""));
				}
			}

		}catch(IOException e){
			e.printStackTrace();
		}
		
	}
	
	public static class Pack {
		String curr;
		String buy;
		String sell;
	}
	
	/**
	 * Prints the first entry-content element, or "null" when the page has none.
	 */
	public static void mains(String args[]) {
		String html = "<div class=\"container\">\n" + 
				"    <div class=\"row row-offcanvas \"> \n" + 
				"        <div class=\"col-xs-12 col-sm-9\"> \n" + 
				"            <div style=\"[bean{accountNameError}]\" class=\"row\">\n" + 
				"                <div dabar=\"stores\" class=\"col-6 col-sm-6 col-lg-4\">\n" + 
				"                    <h2>Heading [bean{accountNameError}]</h2>\n" + 
				"                    <p>Donec id elit non mi porta gravida at eget metus. Fusce dapibus, tellus ac cursus commodo, tortor mauris condimentum nibh, ut fermentum massa justo sit amet risus. Etiam porta sem malesuada magna mollis euismod. Donec sed odio dui. </p>\n" + 
				"                    <p><a class=\"btn btn-default\" href=\"[bean{accountNameError}]\" role=\"button\">View details &raquo;</a></p>\n" + 
				"                </div><!--/span-->\n" + 
				"            </div><!--/row-->\n" + 
				"        </div><!--/span-->\n" + 
				"\n" + 
				"\n" + 
				"    </div><!--/row-->\n" + 
				"</div>\n" + 
				"";
		try{
			Document doc = Jsoup.parse(
					new URL("http://maker.example/storeharmony/release-notes-whats-new/"),
					5000); //parse URL

			Elements divfoo = doc.getElementsByClass("entry-content");
			Element rep = divfoo.first();
			System.out.println(rep);

		}catch(IOException e){
			e.printStackTrace();
		}
		
	}
}
