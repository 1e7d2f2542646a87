import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Serve para formatar variaveis tipo String basicamente, e devolve-las
 * a quem chamou para que seja possivel efetuar a manada completa no banco
 * de dados.
 */
public class Utilidades {

    /**
    * Formata variveis do tipo data,
    * para quando vamos efetuar inserts. Caso a variavel
    * venha nulo, retorna a string 'null', para ser enviada ao banco\n
    * Ex.:\n
    * String minhaVariavel="01/01/2001;\n
    * stringparateste = utl.formataDataSQL(minhaVariavel);\n
    * Quando a stringparateste for rodada em um insert ela estara formatada para o banco
    * @param String data
    * @return String
    */
    public String formataDataSQL(String data){

        // Input with no digits, or the text "null", gives "", which becomes the unquoted SQL word
        // null.
        String result = getDigitos( data );

        if (result.equals("")){
            result = "null";
        }else{
            // The digits must be at least 8, in ddMMyyyy order, and are output as MM/dd/yyyy;
            // extra digits are ignored. For example, "25/12/2001" becomes "25122001", which
            // becomes '12/25/2001'. Fewer than 8 digits make substring throw.
            result = "'" + result.substring(2,4) + "/" + result.substring(0,2) + "/" + result.substring(4,8) + "'";
        }

        return result;
    }

    /**
    * Formata uma String vindo do banco para ser exibida\n
    * Ex.:\n
    * String minhaVariavel="20012901";\n
    * stringparateste = utl.formataDataSTR(minhaVariavel);\n
    * Quando a stringparateste for rodada em um println, ou para ser
    * gravada em algum arquivo, estara formatada para seu consumo ;)
    * @param String data
    * @return String
    */
    public String formataDataSTR(String data){

        String result = getDigitos( data );

        // The digits are read as yyyyMMdd, so "2001-12-25" becomes "25/12/2001". Fewer than 8
        // digits throw; empty input stays "".
        if ( !(result.trim().equals("")) ) 
            result = result.substring(6,8) + "/" + result.substring(4,6) + "/" + result.substring(0,4);

        return result;
    }

    /**
    * Remove caracteres tipo e formata um numero em ponto flutuante,
    * para que nao de problema quando for feito o insert na tabela\n
    * @param String valor
    * @return String
    */
    public String formataFlutuante(String valor){
        String result = "";

        // Only digits are kept, and each comma becomes a dot; all else is dropped, including dots,
        // save a leading minus sign. For example, "1.234,56" becomes "1234.56", and two commas give
        // two dots.
        for (int i = 0; i < valor.length(); i++) {

            if (valor.charAt(i) == '0'){
                result += valor.charAt(i);
                continue;
            }

            if (valor.charAt(i) == '1'){
                result += valor.charAt(i);
                continue;
            }

            if (valor.charAt(i) == '2'){
                result += valor.charAt(i);
                continue;
            }

            if (valor.charAt(i) == '3'){
                result += valor.charAt(i);
                continue;
            }

            if (valor.charAt(i) == '4'){
                result += valor.charAt(i);
                continue;
            }

            if (valor.charAt(i) == '5'){
                result += valor.charAt(i);
                continue;
            }

            if (valor.charAt(i) == '6'){
                result += valor.charAt(i);
                continue;
            }

            if (valor.charAt(i) == '7'){
                result += valor.charAt(i);
                continue;
            }

            if (valor.charAt(i) == '8'){
                result += valor.charAt(i);
                continue;
            }

            if (valor.charAt(i) == '9'){
                result += valor.charAt(i);
                continue;
            }

            if (valor.charAt(i) == ','){
                result += ".";
                continue;
            }

        }

        // Input with no digits or commas becomes "0".
        if (result.equals("")) result="0";
        if (valor.trim().startsWith("-")) result = "-" + result;

        return result;
    }

    /**
    * Formata um numero para o padrão monetario brasileiro\n
    * @param String valor
    * @return String
    */
    public String formataMoeda(String valor) {

        // Locale normalises the case, so this is the same as pt_BR.
        Locale local = new Locale("Pt", "Br");

        // parseDouble needs a dot as decimal separator, so "1234.5" gives R$ 1.234,50. Input like
        // "1.234,56" throws NumberFormatException.
        if (valor.equals("")) valor = "0.00";

        NumberFormat numForm = NumberFormat.getCurrencyInstance(local);

        return numForm.format(Double.parseDouble(valor));

    }

    /**
    * Retorna a data de hoje formatada\n
    * @return String
    */
     public String formataHoje(){
        Date hoje = new Date();

        // The date uses the JVM's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        return sdf.format(hoje);
     }

    /**
    * Remove caracteres tipo '/', '-', '+', '.', ',' e coisa e tal...\n
    * @param String texto
    * @return String
    */
    private String getDigitos(String texto){
        String result = "";

        // A null texto throws here. The text "null" yields "", so callers treat it as no value.
        if (!texto.equals("null")){
            for (int i = 0; i < texto.length(); i++) {

                if (texto.charAt(i) == '0'){
                    result += texto.charAt(i);
                    continue;
                }

                if (texto.charAt(i) == '1'){
                    result += texto.charAt(i);
                    continue;
                }

                if (texto.charAt(i) == '2'){
                    result += texto.charAt(i);
                    continue;
                }

                if (texto.charAt(i) == '3'){
                    result += texto.charAt(i);
                    continue;
                }

                if (texto.charAt(i) == '4'){
                    result += texto.charAt(i);
                    continue;
                }

                if (texto.charAt(i) == '5'){
                    result += texto.charAt(i);
                    continue;
                }

                if (texto.charAt(i) == '6'){
                    result += texto.charAt(i);
                    continue;
                }

                if (texto.charAt(i) == '7'){
                    result += texto.charAt(i);
                    continue;
                }

                if (texto.charAt(i) == '8'){
                    result += texto.charAt(i);
                    continue;
                }

                if (texto.charAt(i) == '9'){
                    result += texto.charAt(i);
                    continue;
                }

            }

            return result;
        }else{
            return result;   
        }
    }

}
